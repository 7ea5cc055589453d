package adsdk.internal.core.ads;

/**
 * What an ad screen reports while it is up.
 */
public interface AdvCallback {
    void onShow();

    void onClick();

    /**
     * The video played to its end.
     */
    void onFinish();

    void onClose();
}
