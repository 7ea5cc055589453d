package com.brasaren.api.listener;

public interface HRInterstitialListener {
    /**
     * The ad's pictures are cached, so it can be shown.
     */
    void onInterstitialLoadSuccess(String advId);

    void onInterstitialLoadFailed(String advId, String msg);

    void onInterstitialShow();

    void onInterstitialShowFailed(String msg);

    void onInterstitialClick();

    void onInterstitialClose();
}
