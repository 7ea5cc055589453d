package com.brasaren.api.Interstitial;

import adsdk.internal.core.ads.AdvActivity;
import adsdk.internal.core.ads.AdvCallback;
import adsdk.internal.core.ads.InterstitialCallback;

/**
 * The interstitial: its big picture, which may be closed at once.
 */
public class HRInterstitialActivity extends AdvActivity {
    public static InterstitialCallback callback;

    @Override
    protected AdvCallback callback() {
        return callback;
    }

    @Override
    protected long closeDelay() {
        return 0;
    }
}
