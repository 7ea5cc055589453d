package org.cocos2dx.javascript.api;

import com.quaravo.hr.api.TrackManager;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static entry points that forward each call unchanged to the TrackManager singleton, so callers
 * never hold an instance.
 */
public class TrackIO {

    private static final String TAG = "TrackIO";

    public static void init() {
        // Reads AppActivity.appActivity at call time, so init must run after that field is
        // assigned.
        TrackManager.getInstance().init(AppActivity.appActivity);
    }
    public static void register(String email) {
        TrackManager.getInstance().register(email);
    }
    public static void login(String email) {
        TrackManager.getInstance().login(email);
    }
    public static void setEvent(String eventName) {
        TrackManager.getInstance().setEvent(eventName);
    }
    public static void setAdShow(String adType, String adId, String adName) {
        TrackManager.getInstance().setAdShow(adType, adId, adName);
    }
    public static void setAdClick(String adType, String adId) {
        TrackManager.getInstance().setAdClick(adType, adId);
    }
    public static void setDuration(long duration) {
        TrackManager.getInstance().setDuration(duration);
    }
}
