package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for the tracking SDK (not served by any registry here): logs each call with its
 * arguments. hrsdk reaches getDeviceId by reflection through the public constructor.
 */
public class Tracking {
    private static final String TAG = "Tracking";
    private static Context context;

    public Tracking() {
    }

    public static void initWithKeyAndChannelId(Context appContext, String appKey, String channelId) {
        context = appContext;
        Log.i(TAG, "initWithKeyAndChannelId: " + appKey + ", " + channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode: " + debug);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID: " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness: " + accountId);
    }

    public static void setEvent(String eventName) {
        Log.i(TAG, "setEvent: " + eventName);
    }

    public static void setAdShow(String adPlatform, String adId, String fill) {
        Log.i(TAG, "setAdShow: " + adPlatform + ", " + adId + ", " + fill);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i(TAG, "setAdClick: " + adPlatform + ", " + adId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    /**
     * The device's Android id; null before init.
     */
    public String getDeviceId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
