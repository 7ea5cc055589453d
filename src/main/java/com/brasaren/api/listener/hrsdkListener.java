/*
 * Callback through which hrsdk reports a failure, such as a failed init, as text.
 */
package com.brasaren.api.listener;

public interface hrsdkListener {
    void onFail(String msg);
}
