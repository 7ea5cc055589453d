package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * The renderer an ad is drawn through.
 */
public interface b<T> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
