/*
 * Reads the app's label and opens a game, by starting its installed package when there is one or
 * else viewing its url.
 */
package com.brasaren.api.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApkUtil {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Starts the game when its package is installed, else opens its url.
     */
    public static void openGame(Context context, String packageName, String url) {
        // getLaunchIntentForPackage gives null when the package isn't installed or has no launcher
        // activity, so the url is the fallback.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // A context that isn't an activity can only start an activity in a new task, so the flag
        // lets any context call this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
