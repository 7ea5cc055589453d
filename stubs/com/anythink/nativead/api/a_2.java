package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.b.l;

import java.util.Map;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * A native placement: a() loads an ad and reports it loaded, or fails for an empty placement id;
 * b() hands the loaded ad over once.
 */
public class a_2 {
    private static final String TAG = "ATNative";
    private final Context context;
    private final String placementId;
    private final f listener;
    private h loaded;

    public a_2(Context context, String placementId, f listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The size the ad is asked for; this stand-in lays out to its view instead.
     */
    public void a(Map<String, Object> localExtra) {
        Log.i(TAG, "local extra: " + localExtra);
    }

    public void a() {
        if (placementId == null || placementId.isEmpty()) {
            listener.a(new l("placement id is empty"));
            return;
        }
        loaded = new h(new com.anythink.nativead.b.a.a_2(context, "Ad " + placementId, false),
                new com.anythink.core.b.a_2("6", "native"));
        Log.i(TAG, "loaded: " + placementId);
        listener.a();
    }

    public h b() {
        h ad = loaded;
        loaded = null;
        return ad;
    }
}
