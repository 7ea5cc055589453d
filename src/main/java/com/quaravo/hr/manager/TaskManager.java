/*
 * Offers several ways to run a Runnable: posted to a main-thread Handler with or without a delay,
 * on a new single-thread executor, or through NormalHand's Handler. Main-thread tasks run in the
 * order posted, and delayed tasks run no sooner than the given number of milliseconds.
 */
package com.quaravo.hr.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unused")
public class TaskManager {
    private static volatile TaskManager manager;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskManager getInstance() {
        if (manager == null) {
            synchronized (TaskManager.class) {
                if (manager == null) {
                    manager = new TaskManager();
                }
            }
        }
        return manager;
    }

    private TaskManager() {
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 延迟投递任务到主线程
     *
     * @param runnable     要执行的任务
     * @param delayedMills 延迟执行的毫秒数
     */
    public void runOnMainThreadDelayed(Runnable runnable, int delayedMills) {
        mainHandler.postDelayed(runnable, delayedMills);
    }

    //每次新建一个单线程池执行任务
    public void runOnSingleThreadPool(Runnable runnable) {
        // Calling shutdown right after execute lets the submitted task finish and then ends the
        // thread; tasks from separate calls run on separate threads with no ordering between them.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(runnable);
        executor.shutdown();
    }

    //投递到 NormalHand 的 Handler 执行
    public void runOnOtherThread(Runnable runnable) {
        // This is the main thread whenever NormalHand was first created there, so it is not always
        // a background thread.
        NormalHand.getInstance().run_proxy(runnable);
    }

    /**
     * 延迟投递任务到 NormalHand 的 Handler
     *
     * @param runnable     要执行的任务
     * @param delayedMills 延迟执行的毫秒数
     */
    public void runOnOtherThreadDelayed(Runnable runnable, int delayedMills) {
        NormalHand.getInstance().run_proxyDelayed(runnable, delayedMills);
    }


}
