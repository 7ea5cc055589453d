package com.anythink.b.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.l;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * Rewarded video listener.
 */
public interface c {
    /**
     * Loaded.
     */
    void a();

    void a(l error);

    /**
     * Play start.
     */
    void a(a_2 entity);

    /**
     * Play end.
     */
    void b(a_2 entity);

    /**
     * Closed.
     */
    void c(a_2 entity);

    /**
     * Clicked.
     */
    void d(a_2 entity);

    /**
     * Reward.
     */
    void e(a_2 entity);

    void a(l error, a_2 entity);
}
