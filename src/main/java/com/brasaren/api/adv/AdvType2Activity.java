/*
 * Builds the recommended-game rows in code and shows them. onCreate puts the style 2 list in a
 * ScrollView as the screen. gameList, also used by the dialog tasks, adds a row per ad whose load
 * flag is true, up to max rows, with the icon taken from AdvManager.pictures. gameView builds one
 * white row with icon, text and a play button that share one click listener.
 */
package com.brasaren.api.adv;

import adsdk.internal.core.manager.AdvManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.ApkUtil;

import java.util.List;

/**
 * Recommended games, style 2: a screen that lists them.
 */
public class AdvType2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        // MAX_VALUE lifts the row limit; the scroll view lets a long list scroll.
        scrollView.addView(gameList(this, AdvManager.getInstance().type2AdvList, AdvManager.type2LoadStates, Integer.MAX_VALUE));
        setContentView(scrollView);
    }

    /**
     * The first max games whose pictures are fetched; choosing one starts or opens it.
     */
    public static LinearLayout gameList(final Context context, List<AdvInfo> advs, boolean[] loadStates, int max) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Counting rows rather than indexes makes max apply to shown games: with flags false,
        // true, true and max 1, only the second ad appears. loadStates must be at least as long as
        // advs.
        for (int i = 0; i < advs.size() && list.getChildCount() < max; i++) {
            if (!loadStates[i]) {
                continue;
            }
            final AdvInfo adv = advs.get(i);
            list.addView(gameView(context, AdvManager.getInstance().pictures.get(adv.getIcon()), adv.getName(),
                    adv.getIntroduction(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApkUtil.openGame(context, adv.getPackageName(), adv.getUrl());
                        }
                    }));
        }
        return list;
    }

    /**
     * A row of icon, name and introduction, and a button; the row and the button both play.
     */
    public static LinearLayout gameView(Context context, Bitmap icon, String name, String introduction,
                                        View.OnClickListener onPlay) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(16, 16, 16, 16);
        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(icon);
        // Sizes are in pixels, not dp, so the 144 by 144 icon looks smaller on denser screens.
        row.addView(iconView, new LinearLayout.LayoutParams(144, 144));
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setText(name + "\n" + introduction);
        // Width 0 with weight 1 gives the text all the width the icon and button leave.
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button play = new Button(context);
        play.setText("去玩");
        play.setOnClickListener(onPlay);
        row.addView(play);
        row.setOnClickListener(onPlay);
        return row;
    }
}
