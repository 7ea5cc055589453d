/*
 * Forwards each event of a full-screen video ad screen to the matching HRFullScreenVideoListener
 * method, one to one: show, click, video completion and close, to a listener fixed at
 * construction.
 */
package adsdk.internal.core.ads;

import com.brasaren.api.listener.HRFullScreenVideoListener;

public class FullScreenVideoCallback implements AdvCallback {
    private final HRFullScreenVideoListener listener;

    public FullScreenVideoCallback(HRFullScreenVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {
        listener.onFullScreenVideoShow();
    }

    @Override
    public void onClick() {
        listener.onFullScreenVideoClick();
    }

    @Override
    public void onFinish() {
        listener.onFullScreenVideoComplete();
    }

    @Override
    public void onClose() {
        listener.onFullScreenVideoClose();
    }
}
