package com.anythink.nativead.api;

import com.anythink.core.b.l;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * Native load listener.
 */
public interface f {
    /**
     * An ad was loaded.
     */
    void a();

    void a(l adError);
}
