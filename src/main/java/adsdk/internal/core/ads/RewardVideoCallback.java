/*
 * Forwards each ad screen event to HRRewardVideoListener; the video playing to its end is what
 * this class reports as the reward, while click and close send no reward.
 */
package adsdk.internal.core.ads;

import com.brasaren.api.listener.HRRewardVideoListener;

public class RewardVideoCallback implements AdvCallback {
    private final HRRewardVideoListener listener;

    public RewardVideoCallback(HRRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        listener.onRewardVideoShow();
    }

    @Override
    public void onClick() {
        listener.onRewardVideoClick();
    }

    @Override
    public void onFinish() {
        listener.onRewardVideoReward();
    }

    @Override
    public void onClose() {
        listener.onRewardVideoClose();
    }
}
