/*
 * Logs under one tag: info lines appear only after setDebug(true), while error lines are always
 * written.
 */
package com.brasaren.api.util;

import android.util.Log;

public class HRLogUtil {
    private static final String TAG = "hrsdk";
    /**
     * False until setDebug is called, so i is silent by default.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Errors are logged whether debug is on or not.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
