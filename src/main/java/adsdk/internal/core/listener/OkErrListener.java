package adsdk.internal.core.listener;

public interface OkErrListener {
    /**
     * code is the HTTP status, or -1 when no reply came.
     */
    void onError(int code, String errMsg);
}
