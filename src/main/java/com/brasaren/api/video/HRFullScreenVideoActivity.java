package com.brasaren.api.video;

import adsdk.internal.core.ads.AdvActivity;
import adsdk.internal.core.ads.AdvCallback;
import adsdk.internal.core.ads.FullScreenVideoCallback;

/**
 * The full-screen video: it may be closed after the ad's closeTime seconds.
 */
public class HRFullScreenVideoActivity extends AdvActivity {
    public static FullScreenVideoCallback callback;

    @Override
    protected AdvCallback callback() {
        return callback;
    }

    @Override
    protected long closeDelay() {
        return getIntent().getIntExtra("closeTime", 0) * 1000L;
    }
}
