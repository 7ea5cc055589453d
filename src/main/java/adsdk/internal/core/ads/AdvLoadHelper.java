package adsdk.internal.core.ads;

import adsdk.internal.core.manager.ThreadManager;

import android.content.Context;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Caches the ads hrsdk loads, in the folders and under the names its show methods look for.
 */
public class AdvLoadHelper {
    // Ads of the list not yet loaded; made by hrsdk on the first load.
    public static List<AdvInfo> pendingRewardAdvs;
    public static List<AdvInfo> pendingFullScreenAdvs;
    public static List<AdvInfo> pendingInterstitialAdvs;
    // True until the first load, which then starts the queue afresh.
    public static boolean resetReward = true;
    public static boolean resetFullScreen = true;
    public static boolean resetInterstitial = true;

    private interface Outcome {
        /**
         * error is null when the ad was cached.
         */
        void report(String advId, String error);
    }

    public static void loadRewardAdv(Context context, List<AdvInfo> advs, int index, StringBuilder ids,
                                     final HRRewardVideoListener listener) {
        load(context, "hrRewardVideo", advs.get(index), ids, new Outcome() {
            @Override
            public void report(String advId, String error) {
                if (error == null) {
                    listener.onRewardVideoLoadSuccess(advId);
                } else {
                    listener.onRewardVideoLoadFailed(advId, error);
                }
            }
        });
    }

    public static void loadFullScreenAdv(Context context, List<AdvInfo> advs, int index, StringBuilder ids,
                                         final HRFullScreenVideoListener listener) {
        load(context, "hrFullScreenVideo", advs.get(index), ids, new Outcome() {
            @Override
            public void report(String advId, String error) {
                if (error == null) {
                    listener.onFullScreenVideoLoadSuccess(advId);
                } else {
                    listener.onFullScreenVideoLoadFailed(advId, error);
                }
            }
        });
    }

    public static void loadInterstitialAdv(Context context, List<AdvInfo> advs, int index, StringBuilder ids,
                                           final HRInterstitialListener listener) {
        load(context, "hrInterstitialAdv", advs.get(index), ids, new Outcome() {
            @Override
            public void report(String advId, String error) {
                if (error == null) {
                    listener.onInterstitialLoadSuccess(advId);
                } else {
                    listener.onInterstitialLoadFailed(advId, error);
                }
            }
        });
    }

    /**
     * Adds the ad's id and a comma to ids at once, then caches it on the download thread and
     * reports the outcome on the main thread.
     */
    private static void load(final Context context, final String dirName, final AdvInfo adv, StringBuilder ids,
                             final Outcome outcome) {
        ids.append(adv.getAdvId()).append(",");
        ThreadManager.getInstance().ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    cache(FileUtil.getCacheDir(context, dirName), adv);
                } catch (IOException e) {
                    HRLogUtil.e("AdvLoadHelper, " + adv.getAdvId() + " not cached: " + e.getMessage());
                    error = e.getMessage();
                }
                final String result = error;
                ThreadManager.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        outcome.report(adv.getAdvId(), result);
                    }
                });
            }
        });
    }

    /**
     * A video ad: its video under md5(md5), checked against md5, and its icon under
     * md5("icon" + md5). Other ads: icon and big picture under md5(advId + address).
     */
    private static void cache(File dir, AdvInfo adv) throws IOException {
        if (adv.getVideo().isEmpty()) {
            FileUtil.download(adv.getIcon(), new File(dir, MD5Util.getStrMD5(adv.getAdvId() + adv.getIcon())));
            FileUtil.download(adv.getBigIcon(), new File(dir, MD5Util.getStrMD5(adv.getAdvId() + adv.getBigIcon())));
            return;
        }
        File video = new File(dir, MD5Util.getStrMD5(adv.getMd5()));
        if (!FileUtil.checkLocalVideoIsExistByMD5(adv.getMd5(), video)) {
            video.delete();
            FileUtil.download(adv.getVideo(), video);
            if (!FileUtil.checkLocalVideoIsExistByMD5(adv.getMd5(), video)) {
                video.delete();
                throw new IOException("the video's MD5 is not " + adv.getMd5());
            }
        }
        FileUtil.download(adv.getIcon(), new File(dir, MD5Util.getStrMD5("icon" + adv.getMd5())));
    }
}
