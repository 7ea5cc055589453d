/*
 * Exposes tracking as static methods that forward their arguments unchanged to the shared
 * TrackManager instance; nothing is stored here, so any required call order comes from
 * TrackManager.
 */
package org.cocos2dx.javascript.api;

import com.quaravo.hr.api.TrackManager;

import org.cocos2dx.javascript.AppActivity;

public class TrackIO {

    private static final String TAG = "TrackIO";

    public static void init() {
        // AppActivity.appActivity is read when this runs, so init receives whatever that static
        // field holds at that moment.
        TrackManager.getInstance().init(AppActivity.appActivity);
    }
    public static void register(String accountId) {
        TrackManager.getInstance().register(accountId);
    }
    public static void login(String accountId) {
        TrackManager.getInstance().login(accountId);
    }
    public static void setEvent(String eventName) {
        TrackManager.getInstance().setEvent(eventName);
    }
    public static void setAdShow(String adPlatform, String adId, String fill) {
        TrackManager.getInstance().setAdShow(adPlatform, adId, fill);
    }
    public static void setAdClick(String adPlatform, String adId) {
        TrackManager.getInstance().setAdClick(adPlatform, adId);
    }
    /**
     * Passed through as is, with no unit conversion.
     */
    public static void setDuration(long duration) {
        TrackManager.getInstance().setDuration(duration);
    }
}
