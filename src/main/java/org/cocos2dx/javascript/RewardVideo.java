/*
 * Keeps one rewarded-video object as a lazily created singleton. init creates it from the RewardId
 * in config.properties and attaches a listener. show stores a key and plays if ready, or else
 * calls load and reports failure at once. Results go to JavaScript through sendCallBack with code
 * 1 from the callback logged as closed and -1 when not ready or on a play error, plus a hash built
 * from the stored key.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.l;
import com.b.a.b;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.util.PropertiesUtil;
import com.quaravo.hr.HRSdkEvent;
import com.brasaren.api.util.ToastUtil;

import org.cocos2dx.javascript.api.TrackIO;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideo {
    private           String      TAG              = RewardVideo.class.getSimpleName();
    public            a_2 mRewardVideoAd;
    /**
     * Starts empty; each show overwrites it, and every callback hashes whatever value it holds at
     * that moment.
     */
    private           String      key = "";

    /**
     * volatile for the same double-checked locking as in NativeAd.
     */
    private          volatile static RewardVideo instance;

    public static RewardVideo getInstance() {
        if (instance == null) {
            synchronized (RewardVideo.class) {
                if (instance == null) {
                    instance = new RewardVideo();
                }
            }
        }
        return instance;
    }
    
    public void init(final Activity activity) {
        String rewardId = PropertiesUtil.getString(activity, "config.properties", "RewardId");
        mRewardVideoAd = new a_2(activity, rewardId);
        mRewardVideoAd.a(new c() {
            @Override
            public void a() {
                Log.e(TAG, "onRewardedVideoAdLoaded: ");
            }

            @Override
            public void a(com.anythink.core.b.a_2 entity) {
                // Tracking failures are printed and ignored so the listener keeps working.
                try {
                    String adPlatform = MyApplication.map.get(entity.a());
                    String adFormat = entity.b();
                    TrackIO.setAdShow(adPlatform, adFormat, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(com.anythink.core.b.a_2 entity) {

            }

            @Override
            public void c(com.anythink.core.b.a_2 entity) {
                // Sends code 1, tracks through TrackIO.setAdClick, then calls load again so the
                // next show can find an ad ready.
                Log.i(TAG, "onRewardedVideoAdClosed");
                sendCallBack(activity, 1);
                try {
                    String adPlatform = MyApplication.map.get(entity.a());
                    String adFormat = entity.b();
                    TrackIO.setAdClick(adPlatform, adFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                load();
            }

            @Override
            public void a(l error) {
                Log.e(TAG, "onRewardedVideoAdFailed: " + error.d());
            }

            @Override
            public void d(com.anythink.core.b.a_2 entity) {
            }

            @Override
            public void e(com.anythink.core.b.a_2 entity) {}

            @Override
            public void a(l error, com.anythink.core.b.a_2 entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed: " + error.d() + ",info: " + entity.toString());
                // Sends -1 and shows a network-error toast; no reload is started here.
                sendCallBack(activity, -1);
                ToastUtil.showToast(activity, "网络异常，请检查网络");
            }
        });
    }

    private void sendCallBack(Activity activity, int code) {
        JSONObject jsonObject = new JSONObject();

        // Hashes the key, appends b.c(activity) and hashes the result again: for key "abc" the
        // value is MD5(MD5("abc") + b.c(activity)).
        String md5 = MD5Util.getStrMD5(MD5Util.getStrMD5(this.key) + b.c(activity));
        try {
            jsonObject.put("code", code);
            jsonObject.put("key", md5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is placed inside single quotes in the JS string, so a single quote inside it
        // would break the call.
        String jsStr = "cc.AnysdkMgr.RewardCallback('" + jsonObject.toString() + "')";

        HRSdkEvent.AndroidCallJs(jsStr);
    }

    /**
     * False before init; otherwise the answer comes from mRewardVideoAd.b().
     */
    private boolean isReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.b();
        }
        return false;
    }

    public void load() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.a();
        }
    }

    public void show(final Activity activity, String key) {
        this.key = key;
        // When not ready the caller gets -1 at once, and load is called so a later show can
        // succeed.
        if (isReady()) {
            if (mRewardVideoAd != null) {
                mRewardVideoAd.a(activity);
            }
        } else {
            ToastUtil.showToast(activity, "广告正在加载中~");
            load();
            sendCallBack(activity, -1);
        }
    }
}
