package com.brasaren.api.listener;

public interface HRRewardVideoListener {
    /**
     * The ad's video and icon are cached, so it can be shown.
     */
    void onRewardVideoLoadSuccess(String advId);

    void onRewardVideoLoadFailed(String advId, String msg);

    void onRewardVideoPlayFailed(String msg);

    void onRewardVideoShow();

    void onRewardVideoClick();

    /**
     * The video played to its end: give the reward.
     */
    void onRewardVideoReward();

    void onRewardVideoClose();
}
