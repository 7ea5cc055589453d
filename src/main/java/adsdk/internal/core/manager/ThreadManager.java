package adsdk.internal.core.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static volatile ThreadManager instance;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread for the downloads, so ads are cached in the order they were asked for.
     */
    public ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    private ThreadManager() {
    }
}
