package com.quaravo.hr;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Calls into the game's scripts.
 */
public class HRSdkEvent {
    private static final String TAG = "HRSdkEvent";

    /**
     * Evaluates js in the game, on the engine's thread.
     */
    public static void AndroidCallJs(final String js) {
        Log.i(TAG, "AndroidCallJs: " + js);
        AppActivity.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * A WeChat login request went out.
     */
    public static void sendLoginEvent(Activity activity) {
        AndroidCallJs("cc.AnysdkMgr.WXLoginEvent()");
    }

    /**
     * WeChat is not installed, so no login request went out.
     */
    public static void sendWXNotInstallEvent(Activity activity) {
        AndroidCallJs("cc.AnysdkMgr.WXNotInstallEvent()");
    }
}
