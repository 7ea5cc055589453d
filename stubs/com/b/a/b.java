package com.b.a;

import android.app.Activity;

/**
 * Stand-in for an outside library (not served by any registry here): c gives the string that the
 * reward callback's key hash mixes in, here the activity's package name.
 */
public class b {
    public static String c(Activity activity) {
        return activity.getPackageName();
    }
}
