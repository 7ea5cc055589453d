/*
 * Posts runnables to a Handler built with the no-argument constructor, which binds to the Looper
 * of the thread that first calls getInstance. That thread must have a Looper or construction
 * throws, and tasks run on it in the order they were posted.
 */
package com.quaravo.hr.manager;

import android.os.Handler;

public class NormalHand {
    private static volatile NormalHand instance;
    private Handler normalHandler = new Handler();

    public static NormalHand getInstance() {
        if (instance == null) {
            synchronized (NormalHand.class) {
                if (instance == null) {
                    instance = new NormalHand();
                }
            }
        }
        return instance;
    }

    private NormalHand() {
    }

    public void run_proxy(Runnable runnable) {
        normalHandler.post(runnable);
    }

    /**
     * 延迟投递任务到 Handler
     *
     * @param runnable     要执行的任务
     * @param delayedMills 延迟执行的毫秒数
     */
    public void run_proxyDelayed(Runnable runnable, int delayedMills) {
        normalHandler.postDelayed(runnable, delayedMills);
    }
}
