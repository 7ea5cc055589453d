package adsdk.internal.core.manager;

import android.graphics.Bitmap;

import com.brasaren.api.bean.AdvInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad lists hrsdk's server gave, filled by AdvListHandler.
 */
public class AdvManager {
    private static volatile AdvManager instance;
    // One flag per ad of the list of the same kind, true once that ad's pictures are fetched.
    public static boolean[] rewardLoadStates = new boolean[0];
    public static boolean[] fullScreenLoadStates = new boolean[0];
    public static boolean[] interstitialLoadStates = new boolean[0];
    public static boolean[] type1LoadStates = new boolean[0];
    public static boolean[] type2LoadStates = new boolean[0];
    public static boolean[] type3LoadStates = new boolean[0];

    // 展示完最后一个广告后是否从头循环
    public boolean loopAdvs;
    // 每次加载的广告数
    public int loadCount = 1;
    public List<AdvInfo> rewardAdvList = new ArrayList<>();
    public List<AdvInfo> fullScreenAdvList = new ArrayList<>();
    public List<AdvInfo> interstitialAdvList = new ArrayList<>();
    public List<AdvInfo> type1AdvList = new ArrayList<>();
    public List<AdvInfo> type2AdvList = new ArrayList<>();
    public List<AdvInfo> type3AdvList = new ArrayList<>();
    // The fetched pictures by address.
    public final Map<String, Bitmap> pictures = new ConcurrentHashMap<>();

    public static AdvManager getInstance() {
        if (instance == null) {
            synchronized (AdvManager.class) {
                if (instance == null) {
                    instance = new AdvManager();
                }
            }
        }
        return instance;
    }
}
