package adsdk.internal.core.ads;

import com.brasaren.api.listener.HRInterstitialListener;

public class InterstitialCallback implements AdvCallback {
    private final HRInterstitialListener listener;

    public InterstitialCallback(HRInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * hrsdk already reports the show as it starts the screen.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
        listener.onInterstitialClick();
    }

    /**
     * An interstitial has no video.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onClose() {
        listener.onInterstitialClose();
    }
}
