package com.brasaren.api.video;

import adsdk.internal.core.ads.AdvActivity;
import adsdk.internal.core.ads.AdvCallback;
import adsdk.internal.core.ads.RewardVideoCallback;

/**
 * The rewarded video: it may be closed once the video has ended.
 */
public class HRRewardFullScreenActivity extends AdvActivity {
    public static RewardVideoCallback callback;

    @Override
    protected AdvCallback callback() {
        return callback;
    }

    @Override
    protected long closeDelay() {
        return -1;
    }
}
