package com.anythink.nativead.api;

import com.anythink.core.b.a_2;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * Native event listener.
 */
public interface e {
    /**
     * The impression.
     */
    void a(ATNativeAdView view, a_2 entity);

    /**
     * Video progress.
     */
    void a(ATNativeAdView view, int progress);

    /**
     * A click.
     */
    void b(ATNativeAdView view, a_2 entity);

    /**
     * Video start.
     */
    void a(ATNativeAdView view);

    /**
     * Video end.
     */
    void b(ATNativeAdView view);
}
