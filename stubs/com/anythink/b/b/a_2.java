package com.anythink.b.b;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.b.l;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * A rewarded video placement: a() loads, b() tells whether one is ready, a(Activity) plays it
 * through (start, end, reward, close), or reports a play failure when nothing was loaded.
 */
public class a_2 {
    private static final String TAG = "ATRewardVideoAd";
    private final String placementId;
    private c listener;
    private boolean ready;

    public a_2(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a() {
        if (placementId == null || placementId.isEmpty()) {
            listener.a(new l("placement id is empty"));
            return;
        }
        ready = true;
        Log.i(TAG, "loaded: " + placementId);
        listener.a();
    }

    public boolean b() {
        return ready;
    }

    public void a(Activity activity) {
        com.anythink.core.b.a_2 info = new com.anythink.core.b.a_2("6", "rewarded_video");
        if (!ready) {
            listener.a(new l("no ad loaded"), info);
            return;
        }
        ready = false;
        listener.a(info);
        listener.b(info);
        listener.e(info);
        listener.c(info);
    }
}
