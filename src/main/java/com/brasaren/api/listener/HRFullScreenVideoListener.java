package com.brasaren.api.listener;

public interface HRFullScreenVideoListener {
    /**
     * The ad's video and icon are cached, so it can be shown.
     */
    void onFullScreenVideoLoadSuccess(String advId);

    void onFullScreenVideoLoadFailed(String advId, String msg);

    void onFullScreenVideoPlayFailed(String msg);

    void onFullScreenVideoShow();

    void onFullScreenVideoClick();

    void onFullScreenVideoComplete();

    void onFullScreenVideoClose();
}
