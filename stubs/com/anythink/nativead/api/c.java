package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * Native close listener.
 */
public interface c {
    void a(ATNativeAdView view, a_2 entity);
}
