/*
 * Runnable that shows a dialog titled "recommended games" holding the list built from type1AdvList
 * and type1LoadStates with at most one row; its "close" button only dismisses it. Run it on the
 * main thread, as dialogs need.
 */
package adsdk.internal.core.ads;

import adsdk.internal.core.manager.AdvManager;

import android.app.Activity;
import android.app.AlertDialog;

import com.brasaren.api.adv.AdvType2Activity;

/**
 * Recommended games, style 1: a dialog with one game, the first whose pictures are fetched.
 */
public class RecommendType1Task implements Runnable {
    private final Activity activity;

    public RecommendType1Task(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle("推荐游戏")
                .setView(AdvType2Activity.gameList(activity, AdvManager.getInstance().type1AdvList, AdvManager.type1LoadStates, 1))
                .setNegativeButton("关闭", null)
                .show();
    }
}
