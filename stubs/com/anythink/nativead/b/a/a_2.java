package com.anythink.nativead.b.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * The custom native ad a renderer fills its view from. A self-rendered ad gives its texts and no
 * media view; an express ad comes drawn, as its media view.
 */
public class a_2 {
    private final Context context;
    private final String title;
    private final boolean express;

    public a_2(Context context, String title, boolean express) {
        this.context = context;
        this.title = title;
        this.express = express;
    }

    public boolean isNativeExpress() {
        return express;
    }

    public View getAdMediaView(View parent, int width) {
        if (!express) {
            return null;
        }
        TextView drawn = new TextView(context);
        drawn.setText(title);
        return drawn;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return title;
    }

    public String getCallToActionText() {
        return "查看";
    }

    public String getAdFrom() {
        return "";
    }
}
