/*
 * Runnable that shows a dialog titled "recommended games" listing every type 3 ad whose pictures
 * are fetched, Integer.MAX_VALUE lifting the row limit; the "close" button only dismisses it.
 */
package adsdk.internal.core.ads;

import adsdk.internal.core.manager.AdvManager;

import android.app.Activity;
import android.app.AlertDialog;

import com.brasaren.api.adv.AdvType2Activity;

/**
 * Recommended games, style 3: a dialog that lists them.
 */
public class RecommendType3Task implements Runnable {
    private final Activity activity;

    public RecommendType3Task(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("推荐游戏")
                .setView(AdvType2Activity.gameList(activity, AdvManager.getInstance().type3AdvList, AdvManager.type3LoadStates, Integer.MAX_VALUE))
                .setNegativeButton("关闭", null)
                .show();
    }
}
