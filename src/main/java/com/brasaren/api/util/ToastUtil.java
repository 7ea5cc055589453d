package com.brasaren.api.util;

import android.content.Context;
import android.widget.Toast;

import adsdk.internal.core.manager.ThreadManager;

public class ToastUtil {
    /**
     * Posted to the main thread, since the game's scripts call in from the engine's thread.
     */
    public static void showToast(final Context context, final String text) {
        ThreadManager.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
