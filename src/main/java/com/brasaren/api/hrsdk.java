/*
 * Exposes an ad SDK through one shared object: init posts the product ID to a configured ad-list
 * URL on a background thread, and checkUpdate posts app and optional device details to an
 * activation URL. Each ad kind (reward video, full-screen video, interstitial) uses two calls in
 * order: load hands a batch of ads from AdvManager to AdvLoadHelper and stores their IDs as a
 * comma-separated queue in the hrsdk preferences, then show takes the first queued ID and starts
 * the matching screen with that ad's details. Load and show both need the matching listener set
 * first.
 */
package com.brasaren.api;

import adsdk.internal.core.ads.AdvLoadHelper;
import adsdk.internal.core.ads.FullScreenVideoCallback;
import adsdk.internal.core.ads.InterstitialCallback;
import adsdk.internal.core.ads.RecommendType1Task;
import adsdk.internal.core.ads.RecommendType3Task;
import adsdk.internal.core.ads.RewardVideoCallback;
import adsdk.internal.core.listener.OkErrListener;
import adsdk.internal.core.manager.AdvManager;
import adsdk.internal.core.manager.FullScreenAdvComparator;
import adsdk.internal.core.manager.InterstitialAdvComparator;
import adsdk.internal.core.manager.RewardAdvComparator;
import adsdk.internal.core.manager.ThreadManager;
import adsdk.internal.core.update.GuidCache;
import adsdk.internal.core.update.callback.UpdateCallback;
import adsdk.internal.core.util.http.AdvListHandler;
import adsdk.internal.core.util.http.HttpRequestTask;
import adsdk.internal.core.util.storage.SpHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brasaren.api.Interstitial.HRInterstitialActivity;
import com.brasaren.api.SdkIO.manager.UUIDManager;
import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.ApkUtil;
import com.brasaren.api.util.DeviceUtil;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.util.MetaUtil;
import com.brasaren.api.util.PropertiesUtil;
import com.brasaren.api.util.ToastUtil;
import com.brasaren.api.video.HRFullScreenVideoActivity;
import com.brasaren.api.video.HRRewardFullScreenActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the three ad listeners and the init flag that every call reads; because getInstance hands
 * out one shared object, a listener set once applies to every later load and show call of that
 * kind.
 */
public class hrsdk {
    /**
     * Volatile so that a thread which sees a non-null value in the unlocked check of getInstance
     * also sees a fully constructed object.
     */
    public static volatile hrsdk instance;
    // 激励视频广告监听器
    public HRRewardVideoListener rewardVideoListener;

    // 全屏视频广告监听器
    public HRFullScreenVideoListener fullScreenVideoListener;

    // 插屏广告监听器
    public HRInterstitialListener interstitialListener;
    /**
     * Raised by init as soon as it gets a non-null context, before the ad-list request is queued;
     * login and showRecommendedGame read it through their checks.
     */
    public boolean isInit = false;

    /**
     * Sends an activation request without blocking the caller; the response is handled by
     * UpdateCallback, which also receives whether device details were included, the app name and
     * the pack version.
     */
    public void checkUpdate(final Context context,final boolean isPropertiesHasDeviceInfo) {

        // Called before UUIDManager.uuid is read in the device block below, so whatever it stores
        // is in place by then.
        UUIDManager.SaveSdcard(context);
        // The endpoint comes from config.properties, while the pack version and channel are read
        // through MetaUtil under the PackVersion and HRChannel keys.
        String activateUrl = PropertiesUtil.getString(context, "config.properties", "ActivateUrl");
        int version = MetaUtil.getInstance().getMetaIntOfApplication(context,
                "PackVersion");
        final String game = ApkUtil.getAppName(context);
        String channel = MetaUtil.getInstance().getMetaStrOfApplication(
                context, "HRChannel");
        // The top-level body always carries game and channel; the nested deviceInfo object is
        // added only when isPropertiesHasDeviceInfo is true.
        JSONObject params = new JSONObject();
        try {
            params.put("game", game);
            params.put("channel", channel);
            if (isPropertiesHasDeviceInfo) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("imei", DeviceUtil.getImei(context));
                jsonObject.put("imsi", DeviceUtil.getIMSI(context));
                jsonObject.put("oaid", DeviceUtil.getOaid());
                jsonObject.put("androidId", DeviceUtil.getAndroidId(context));
                jsonObject.put("osVersion", DeviceUtil.getOsVersion());
                jsonObject.put("model", DeviceUtil.getModel());
                // The guid is written to the hrsdk_files_tool file only when it is non-null and
                // non-empty, but it is put into the JSON either way; org.json drops a key whose
                // value is null, so a null uuid simply leaves guid out.
                if (null != UUIDManager.uuid && !UUIDManager.uuid.isEmpty()) {
                    FilesUtil.SaveData(context, "hrsdk_files_tool", UUIDManager.uuid);
                }
                jsonObject.put("guid", UUIDManager.uuid);
                jsonObject.put("CacheGuid", GuidCache.cacheGuid);
                jsonObject.put("version", version);

                // Stays null unless the reflective call succeeds; each of the five reflection
                // failures is printed and ignored, so when the tracking class is absent the
                // request is still sent, just without trackId.
                Object trackingId = null;
                try {
                    // 反射获取 Tracking 方法实列
                    Class<?> clazz = Class
                            .forName("com.reyun.tracking.sdk.Tracking");
                    // getDeclaredMethod only finds a method declared on that class itself, and
                    // newInstance needs an accessible no-argument constructor; the instance exists
                    // only to call the method on.
                    Method getDeviceIdMethod = clazz.getDeclaredMethod("getDeviceId");
                    trackingId = getDeviceIdMethod.invoke(
                            clazz.newInstance());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                jsonObject.put("trackId", trackingId);
                params.put("deviceInfo", jsonObject);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; the request below is still sent with whatever fields
            // were put before the failure.
            HRLogUtil.e("UpdateManager,JSONException: " + e.getMessage());
        }
        // A new client is built on every call, with a five-second connect timeout; read and write
        // timeouts keep the OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS).build();
        // The body is the JSON text of params, posted with a UTF-8 JSON content type.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody postBody = RequestBody.create(JSON, params.toString());
        Request request = new Request.Builder().post(postBody).url(activateUrl)
                .build();

        // enqueue returns at once; OkHttp runs the call on its own dispatcher threads and invokes
        // UpdateCallback there, not on the caller's thread.
        client.newCall(request).enqueue(new UpdateCallback(context, isPropertiesHasDeviceInfo, game, version));
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文
     * @param isDebug 是否开启debug log日志
     */
    public void init(Context context, boolean isDebug, final hrsdkListener listener) {
        HRLogUtil.setDebug(isDebug);

        // A null context fails fast through the listener, when one is given, and leaves isInit
        // false.
        if (context == null) {
            if (listener != null) {
                listener.onFail("init fail,because context null !");
            }
            HRLogUtil.e("init context null !");
            return;
        }
        // Set before the request is even queued, so IsInit reports true even if the ad-list
        // request later fails.
        isInit = true;
        // productId must be an integer string in hrsdkConfig.properties; parseInt throws
        // NumberFormatException for a missing or non-numeric value, and that exception reaches the
        // caller.
        int productId = Integer.parseInt(PropertiesUtil.getString(context, "hrsdkConfig.properties", "productId"));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AdvListHandler advListHandler = new AdvListHandler();
        // Only request errors are forwarded to the caller's listener, folded into one message with
        // the code and text; handling of the response itself is given to advListHandler.
        final OkErrListener errListener = new OkErrListener() {
            @Override
            public void onError(int code, String errMsg) {
                if (listener != null) {
                    listener.onFail("init fail,code = " + code + ",errMsg = " + errMsg);
                }
            }
        };
        // The URL and the JSON body travel as a single string joined by a run of 30 dashes, the
        // one argument form HttpRequestTask takes here; e.g. the ad-list URL, the dashes, then
        // {"productId":12}.
        String urlAndBody = PropertiesUtil.getString(context, "hrsdkConfig.properties", "advListUrl") + "------------------------------" + jsonObject.toString();
        // Called only for its side effect; the returned instance is not used.
        ThreadManager.getInstance();
        HttpRequestTask requestTask = new HttpRequestTask(advListHandler, "POST", urlAndBody, errListener);
        // A fresh single-thread executor runs the one task; calling shutdown right after execute
        // still lets that queued task run to the end, after which the thread exits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(requestTask);
        executor.shutdown();
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * object.
     */
    public static hrsdk getInstance() {
        if (instance == null) {
            synchronized (hrsdk.class) {
                if (instance == null) {
                    instance = new hrsdk();
                }
            }
        }
        return instance;
    }

    /**
     * Reports only that init was called with a non-null context, not that the ad list has arrived.
     */
    public boolean IsInit(){
        return isInit;
    }

    /**
     * 登录，保存用户id
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public void login(Context context, int userId) {
        // The user ID is saved only after init, in the private hrsdk preferences under userId;
        // apply updates the in-memory copy at once and writes to disk in the background.
        if (isInit && context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("hrsdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("userId", userId);
            editor.apply();
        } else {
            HRLogUtil.e("your not call init！！！！！！");
        }
    }

    /**
     * 设置激励视频广告监听器
     *
     * @param rewardVideoListener 激励视频监听器
     */
    public void setRewardListener(@NonNull HRRewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    /**
     * 设置全屏视频广告监听器
     *
     * @param fullScreenVideoListener 全屏视频监听器
     */
    public void setFullScreenVideoListener(@NonNull HRFullScreenVideoListener fullScreenVideoListener) {
        this.fullScreenVideoListener = fullScreenVideoListener;
    }

    /**
     * 设置插屏监听器
     *
     * @param interstitialListener 插屏监听器
     */
    public void setInterstitialListener(@NonNull HRInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    /**
     * 显示推荐游戏
     *
     * @param activity 上下文
     * @param type     类型 1、2、3
     */
    public void showRecommendedGame(Activity activity, int type) {
        // An ad kind counts as available when any one of its load-state flags is true; for example
        // flags {false, true, false} are enough.
        boolean isHaveAdv = false;
        switch (type) {
            case 1:
                for (boolean isLoadComplete : AdvManager.type1LoadStates) {
                    if (isLoadComplete) {
                        isHaveAdv = true;
                        break;
                    }
                }
                if (isHaveAdv) {
                    // Types 1 and 3 are posted to the main-thread handler, so this method may be
                    // called from any thread for them; type 2 starts its activity directly on the
                    // caller's thread.
                    ThreadManager.getInstance().mainHandler.post(new RecommendType1Task(activity));
                } else {
                    // With nothing loaded, a missing init is only logged, while an initialized SDK
                    // shows a toast to the user instead.
                    if (!hrsdk.getInstance().IsInit()){
                        HRLogUtil.e("your not call init！！！！！！");
                    }else {
                        ToastUtil.showToast(activity,"没有更多游戏或稍后再试");
                    }
                }
                break;
            // Type 2 opens AdvType2Activity by class, with no extras.
            case 2:
                for (boolean isLoadComplete : AdvManager.type2LoadStates) {
                    if (isLoadComplete) {
                        isHaveAdv = true;
                        break;
                    }
                }
                if (isHaveAdv) {
                    Intent intent = new Intent(activity, AdvType2Activity.class);
                    activity.startActivity(intent);
                } else {
                    if (!hrsdk.getInstance().IsInit()){
                        HRLogUtil.e("your not call init！！！！！！");
                    }else {
                        ToastUtil.showToast(activity,"没有更多游戏或稍后再试");
                    }
                }
                break;
            case 3:
                for (boolean isLoadComplete : AdvManager.type3LoadStates) {
                    if (isLoadComplete) {
                        isHaveAdv = true;
                        break;
                    }
                }
                if (isHaveAdv) {
                    ThreadManager.getInstance().mainHandler.post(new RecommendType3Task(activity));
                } else {
                    if (!hrsdk.getInstance().IsInit()){
                        HRLogUtil.e("your not call init！！！！！！");
                    }else {
                        ToastUtil.showToast(activity,"没有更多游戏或稍后再试");
                    }
                }
                break;
            // Any type other than 1, 2 or 3 is only logged and nothing is shown.
            default:
                HRLogUtil.e("暂未有该类型的广告，请调用1、2、3");
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param context 上下文
     */

    public void showRewardVideo(Context context) {
        if (context == null) {
            HRLogUtil.e("show reward video failed,context is null");
            return;
        }

        // Without a reward listener nothing is shown and the problem is only logged.
        if (rewardVideoListener != null) {
            // loopAdvs decides whether the ID shown now goes back to the end of the stored queue
            // or is dropped from it.
            boolean loopAdvs = AdvManager.getInstance().loopAdvs;
            SpHelper sp = new SpHelper(context, "hrsdk");
            // rewardAdvId holds the comma-separated IDs stored by loadRewardVideo; the _default_
            // marker stands for a missing key, meaning nothing has been loaded or the queue has
            // been used up.
            String advInfoId = (String) sp.get("rewardAdvId", "_default_");
            if (advInfoId.equals("_default_")) {
                rewardVideoListener.onRewardVideoPlayFailed("暂无广告");
                return;
            }

            //设置播放监听
            HRRewardFullScreenActivity.callback = new RewardVideoCallback(rewardVideoListener);
            //跳转
            Intent intent = new Intent();
            // Implicit intent: an activity in the app must declare a filter with this action and
            // category, both prefixed with the package name, or startActivity throws
            // ActivityNotFoundException.
            intent.setAction(context.getPackageName() + ".hrVideoAdActivity");
            intent.addCategory(context.getPackageName() + ".hrRewardVideoAdActivity");
            Bundle bundle = new Bundle();

            StringBuilder stringBuilder = new StringBuilder();

            // Queue rotation: with "a,b,c" stored, "a" is shown; with loopAdvs true "b,c,a" is
            // stored, with it false the trailing comma is dropped and "b,c" is stored.
            if (advInfoId.contains(",")) {
                String[] splitStr = advInfoId.split(",");
                advInfoId = splitStr[0];
                if (loopAdvs) {
                    for (int i = 1; i < splitStr.length; i++) {
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.append(advInfoId);
                } else {
                    for (int i = 1; i < splitStr.length; i++) {
                        //赋值
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                sp.put("rewardAdvId", stringBuilder.toString());
            } else {
                //删除
                if (!loopAdvs) {
                    SharedPreferences.Editor editor = sp.preferences.edit();
                    editor.remove("rewardAdvId");
                    editor.apply();
                }
            }

            AdvManager advManager = AdvManager.getInstance();
            // Sorts the shared list in place with RewardAdvComparator before the scan; entries are
            // matched by advId, so the sort affects only the scan order.
            Collections.sort(advManager.rewardAdvList, new RewardAdvComparator(advManager));
            List<AdvInfo> advInfoList = advManager.rewardAdvList;

            for (int i = 0; i < advInfoList.size(); i++) {
                //获取到要显示的advInfo
                if (advInfoList.get(i).getAdvId().equals(advInfoId)) {
                    // The cached video is named by the MD5 of the ad's md5 string and its icon by
                    // the MD5 of "icon" plus that string, both in the hrRewardVideo cache
                    // directory.
                    String localMD5Name = advInfoList.get(i).getMd5();
                    File file = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5(localMD5Name));
                    // Only a video already in the cache is played; otherwise the listener hears
                    // that the ad is still loading, while the ID has already been taken from the
                    // queue above.
                    if (FileUtil.checkLocalVideoIsExistByMD5(localMD5Name, file)) {
                        String imgPath = new File(FileUtil.getCacheDir(context, "hrRewardVideo"), MD5Util.getStrMD5("icon" + localMD5Name)).getPath();
                        bundle.putString("iconPath", imgPath);
                        bundle.putString("gameName", advInfoList.get(i).getName());
                        bundle.putString("url", advInfoList.get(i).getUrl());
                        bundle.putString("introduction", advInfoList.get(i).getIntroduction());
                        bundle.putString("packageName", advInfoList.get(i).getPackageName());
                        bundle.putInt("productId", advInfoList.get(i).getProductId());
                        bundle.putString("path", file.getPath());
                        bundle.putString("md5", advInfoList.get(i).getMd5());
                        bundle.putString("planId", advInfoList.get(i).getPlanId());
                        bundle.putString("advId", advInfoList.get(i).getAdvId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        rewardVideoListener.onRewardVideoPlayFailed("广告还在加载中");
                    }
                }
            }
        } else {
            HRLogUtil.e("HRRewardVideoListener is null,please call setRewardListener");
        }
    }

    /**
     * 获得当前sdk版本
     *
     * @return String
     */
    public String getSdkVersion() {
        // Returns a fixed string; nothing is read from the PackVersion meta-data here.
        return "1.0.3";
    }

    /**
     * 显示全屏视频
     *
     * @param context 上下文
     */
    public void showFullScreenVideo(Context context) {
        if (context == null) {
            HRLogUtil.e("show full screen video failed,context is null");
            return;
        }
        if (fullScreenVideoListener != null) {
            // Same queue rotation as showRewardVideo, on the fullScreenAdvId key.
            boolean loopAdvs = AdvManager.getInstance().loopAdvs;
            SpHelper sp = new SpHelper(context, "hrsdk");

            String advInfoId = (String) sp.get("fullScreenAdvId", "_default_");
            if (advInfoId.equals("_default_")) {
                fullScreenVideoListener.onFullScreenVideoPlayFailed("暂无广告");
                return;
            }

            //设置播放监听
            HRFullScreenVideoActivity.callback = new FullScreenVideoCallback(fullScreenVideoListener);
            //跳转
            Intent intent = new Intent();
            // Same action as the reward video screen; only the category tells the two screens
            // apart when the intent is resolved.
            intent.setAction(context.getPackageName() + ".hrVideoAdActivity");
            intent.addCategory(context.getPackageName() + ".hrFullScreenVideoAdActivity");
            Bundle bundle = new Bundle();

            StringBuilder stringBuilder = new StringBuilder();

            // E.g. with "x,y" stored and loopAdvs false, "x" is shown and "y" is stored; with
            // loopAdvs true, "y,x" is stored.
            if (advInfoId.contains(",")) {
                String[] splitStr = advInfoId.split(",");
                advInfoId = splitStr[0];
                if (loopAdvs) {
                    for (int i = 1; i < splitStr.length; i++) {
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.append(advInfoId);
                } else {
                    for (int i = 1; i < splitStr.length; i++) {
                        //赋值
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                sp.put("fullScreenAdvId", stringBuilder.toString());
            } else {
                //删除
                if (!loopAdvs) {
                    SharedPreferences.Editor editor = sp.preferences.edit();
                    editor.remove("fullScreenAdvId");
                    editor.apply();
                }
            }

            AdvManager advManager = AdvManager.getInstance();
            // Sorted in place with FullScreenAdvComparator before the scan, as in the reward path.
            Collections.sort(advManager.fullScreenAdvList, new FullScreenAdvComparator(advManager));

            List<AdvInfo> advInfoList = advManager.fullScreenAdvList;
            for (int i = 0; i < advInfoList.size(); i++) {
                //获取要显示的广告
                if (advInfoList.get(i).getAdvId().equals(advInfoId)) {
                    String localMD5Name = advInfoList.get(i).getMd5();
                    // Video and icon files are looked up under the same MD5 naming as the reward
                    // path, but in the hrFullScreenVideo cache directory.
                    File file = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5(localMD5Name));

                    if (FileUtil.checkLocalVideoIsExistByMD5(localMD5Name, file)) {
                        String imgPath = new File(FileUtil.getCacheDir(context, "hrFullScreenVideo"), MD5Util.getStrMD5("icon" + localMD5Name)).getPath();
                        bundle.putString("iconPath", imgPath);
                        bundle.putString("gameName", advInfoList.get(i).getName());
                        bundle.putString("url", advInfoList.get(i).getUrl());
                        bundle.putString("introduction", advInfoList.get(i).getIntroduction());
                        bundle.putString("packageName", advInfoList.get(i).getPackageName());
                        bundle.putInt("productId", advInfoList.get(i).getProductId());
                        bundle.putString("path", file.getPath());
                        bundle.putString("md5", advInfoList.get(i).getMd5());
                        bundle.putString("planId", advInfoList.get(i).getPlanId());
                        bundle.putString("advId", advInfoList.get(i).getAdvId());
                        // closeTime is the one entry this Bundle carries beyond the reward video
                        // Bundle.
                        bundle.putInt("closeTime", advInfoList.get(i).getCloseTime());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        fullScreenVideoListener.onFullScreenVideoPlayFailed("广告还在加载中");
                    }
                }
            }
        } else {
            HRLogUtil.e("HRFullScreenVideoListener is null,please call setFullScreenVideoListener");
        }

    }

    /**
     * 显示插屏广告
     *
     * @param context 上下文
     */
    public void showInterstitialAdv(Context context) {
        if (context == null) {
            HRLogUtil.e("show InterstitialAdv failed,context is null");
            return;
        }

        if (interstitialListener != null) {
            boolean loopAdvs = AdvManager.getInstance().loopAdvs;
            SpHelper sp = new SpHelper(context, "hrsdk");

            // Same queue handling as the video ads, on the interstitialAdvId key.
            String advInfoId = (String) sp.get("interstitialAdvId", "_default_");

            if (advInfoId.equals("_default_")) {
                interstitialListener.onInterstitialShowFailed("暂无广告");
                return;
            }

            //设置播放监听
            HRInterstitialActivity.callback = new InterstitialCallback(interstitialListener);

            Intent intent = new Intent();
            // Explicit by class name, unlike the video ads, so no intent filter is needed, though
            // the activity still has to be declared in the app's manifest.
            intent.setClassName(context, "com.brasaren.api.Interstitial.HRInterstitialActivity");

            Bundle bundle = new Bundle();

            StringBuilder stringBuilder = new StringBuilder();
            // E.g. with "p,q,r" stored and loopAdvs true, "p" is shown and "q,r,p" is stored.
            if (advInfoId.contains(",")) {
                String[] splitStr = advInfoId.split(",");
                advInfoId = splitStr[0];
                if (loopAdvs) {
                    for (int i = 1; i < splitStr.length; i++) {
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.append(advInfoId);
                } else {
                    for (int i = 1; i < splitStr.length; i++) {
                        //赋值
                        stringBuilder.append(splitStr[i]).append(",");
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                sp.put("interstitialAdvId", stringBuilder.toString());
            } else {
                //删除
                if (!loopAdvs) {
                    SharedPreferences.Editor editor = sp.preferences.edit();
                    editor.remove("interstitialAdvId");
                    editor.apply();
                }
            }

            AdvManager advManager = AdvManager.getInstance();
            Collections.sort(advManager.interstitialAdvList, new InterstitialAdvComparator(advManager));

            List<AdvInfo> advInfoList = advManager.interstitialAdvList;

            for (int i = 0; i < advInfoList.size(); i++) {

                // No cache check is made here, unlike the video ads: the image paths are built and
                // the screen is started for every matching entry.
                if (advInfoList.get(i).getAdvId().equals(advInfoId)) {
                    String icon = advInfoList.get(i).getIcon();
                    String bigIconName = advInfoList.get(i).getBigIcon();

                    // The listener is told the ad is showing before startActivity is called, not
                    // when the screen actually appears.
                    interstitialListener.onInterstitialShow();

                    // Both image file names are the MD5 of the advId joined with the icon or
                    // big-icon value, in the hrInterstitialAdv cache directory.
                    File file = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advInfoId + icon));
                    File file2 = new File(FileUtil.getCacheDir(context, "hrInterstitialAdv"), MD5Util.getStrMD5(advInfoId + bigIconName));

                    bundle.putString("iconPath", file.getPath());
                    bundle.putString("gameName", advInfoList.get(i).getName());
                    bundle.putString("url", advInfoList.get(i).getUrl());
                    bundle.putString("introduction", advInfoList.get(i).getIntroduction());
                    bundle.putString("packageName", advInfoList.get(i).getPackageName());
                    bundle.putInt("productId", advInfoList.get(i).getProductId());
                    bundle.putString("md5", advInfoList.get(i).getMd5());
                    bundle.putString("planId", advInfoList.get(i).getPlanId());
                    bundle.putString("advId", advInfoList.get(i).getAdvId());
                    bundle.putString("bigIconPath", file2.getPath());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

        } else {
            HRLogUtil.e("HRInterstitialListener is null,please call setInterstitialListener");
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param context 上下文
     */
    public void loadRewardVideo(Context context) {
        // A null context is reported through the listener when one is set; a missing listener can
        // only be logged, since there is nowhere else to report.
        if (context == null) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardVideoLoadFailed("null", "load reward video fail,because context null !");
            }
            return;
        }
        if (rewardVideoListener == null) {
            HRLogUtil.e("HRRewardVideoListener null,please init HRRewardVideoListener");
            return;
        }

        // At least one true flag in rewardLoadStates is needed before any load; otherwise the
        // listener gets a no-ad failure.
        boolean isCompleteLoad = false;
        for (boolean isTrue : AdvManager.rewardLoadStates) {
            if (isTrue) {
                isCompleteLoad = true;
                break;
            }
        }
        if (isCompleteLoad) {

            // loadCount is the batch size: how many ads a single call hands to AdvLoadHelper.
            int loadOptNum = AdvManager.getInstance().loadCount;
            AdvManager advManager = AdvManager.getInstance();
            Collections.sort(advManager.rewardAdvList, new RewardAdvComparator(advManager));

            List<AdvInfo> advInfoList = advManager.rewardAdvList;
            // The pending list is filled from the sorted list only while it is null, so later
            // calls keep taking from that same list instead of refilling it.
            if (null == AdvLoadHelper.pendingRewardAdvs) {
                AdvLoadHelper.pendingRewardAdvs = new ArrayList<>();
                AdvLoadHelper.pendingRewardAdvs.addAll(advInfoList);
            }

            StringBuilder stringBuilder = new StringBuilder();
            SpHelper sp = new SpHelper(context, "hrsdk");

            //重置广告
            if (AdvLoadHelper.resetReward) {
                SharedPreferences.Editor editor = sp.preferences.edit();
                editor.remove("rewardAdvId");
                editor.apply();
            }

            // When the whole list fits in one batch, for example 2 ads with loadCount 3, the ads
            // are loaded only on a reset; otherwise the call reports that everything has already
            // been loaded.
            if (advInfoList.size() <= loadOptNum) {
                if (AdvLoadHelper.resetReward) {
                    // Loads by index straight from the full list, leaving the pending list
                    // untouched.
                    for (int i = 0; i < advInfoList.size(); i++) {
                        AdvLoadHelper.loadRewardAdv(context, advInfoList, i, stringBuilder, rewardVideoListener);
                    }
                    AdvLoadHelper.resetReward = false;
                    // Drops the last character the helper appended to the builder, then stores the
                    // joined IDs as the new queue.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    sp.put("rewardAdvId", stringBuilder.toString());
                } else {
                    rewardVideoListener.onRewardVideoLoadFailed("null", "已经加载完所有广告");
                }
            } else {
                // Larger lists are fed in batches from the front of the pending list: with 5
                // pending and loadCount 2, calls load 2, 2, then the last 1, and a fourth call
                // reports that all ads are loaded.
                if (AdvLoadHelper.pendingRewardAdvs.size() > 0) {
                    // Read before storing so the new IDs go after any not yet shown; e.g. a stored
                    // "a" plus new "c,d" gives "a,c,d".
                    String originId = (String) sp.get("rewardAdvId", "_default_");
                    if (AdvLoadHelper.pendingRewardAdvs.size() <= loadOptNum) {
                        while (!AdvLoadHelper.pendingRewardAdvs.isEmpty()) {
                            // Index 0 is loaded and then removed each time, so the list shrinks
                            // until the loop ends.
                            AdvLoadHelper.loadRewardAdv(context, AdvLoadHelper.pendingRewardAdvs, 0, stringBuilder, rewardVideoListener);
                            AdvLoadHelper.pendingRewardAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < loadOptNum; i++) {
                            AdvLoadHelper.loadRewardAdv(context, AdvLoadHelper.pendingRewardAdvs, 0, stringBuilder, rewardVideoListener);
                            AdvLoadHelper.pendingRewardAdvs.remove(0);
                        }
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    String advIds;
                    if (!originId.equals("_default_")) {
                        advIds = originId + "," + stringBuilder.toString();
                    } else {
                        advIds = stringBuilder.toString();
                    }
                    sp.put("rewardAdvId", advIds);
                    // Clearing the flag here means only the first load after a reset discards the
                    // stored queue.
                    AdvLoadHelper.resetReward = false;
                } else {
                    rewardVideoListener.onRewardVideoLoadFailed("null", "已经加载完所有广告");
                }
            }
        } else {
            rewardVideoListener.onRewardVideoLoadFailed("null", "暂时无可用的激励视频");
        }
    }

    /**
     * 加载全屏视频
     *
     * @param context 上下文
     */
    public void loadFullScreenVideo(Context context) {
        // Same null-context and listener checks as loadRewardVideo, reported through the
        // full-screen listener.
        if (context == null) {
            if (fullScreenVideoListener != null) {
                fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "load full screen video fail,because context null !");
            }
            return;
        }
        if (fullScreenVideoListener == null) {
            HRLogUtil.e("HRFullScreenVideoListener null,please init HRFullScreenVideoListener");
            return;
        }

        boolean isCompleteLoad = false;
        for (boolean isTrue : AdvManager.fullScreenLoadStates) {
            if (isTrue) {
                isCompleteLoad = true;
                break;
            }
        }
        // Same batching as loadRewardVideo, using fullScreenLoadStates, pendingFullScreenAdvs,
        // resetFullScreen and the fullScreenAdvId key.
        if (isCompleteLoad) {
            int loadOptNum = AdvManager.getInstance().loadCount;
            AdvManager advManager = AdvManager.getInstance();
            Collections.sort(advManager.fullScreenAdvList, new FullScreenAdvComparator(advManager));

            List<AdvInfo> advInfoList = advManager.fullScreenAdvList;
            if (null == AdvLoadHelper.pendingFullScreenAdvs) {
                AdvLoadHelper.pendingFullScreenAdvs = new ArrayList<>();
                AdvLoadHelper.pendingFullScreenAdvs.addAll(advInfoList);
            }

            StringBuilder stringBuilder = new StringBuilder();
            SpHelper sp = new SpHelper(context, "hrsdk");

            //重置广告
            if (AdvLoadHelper.resetFullScreen) {
                SharedPreferences.Editor editor = sp.preferences.edit();
                editor.remove("fullScreenAdvId");
                editor.apply();
            }

            // With 3 full-screen ads and loadCount 3, only a reset load loads them all; any other
            // call reports that all are loaded.
            if (advInfoList.size() <= loadOptNum) {
                if (AdvLoadHelper.resetFullScreen) {
                    for (int i = 0; i < advInfoList.size(); i++) {
                        AdvLoadHelper.loadFullScreenAdv(context, advInfoList, i, stringBuilder, fullScreenVideoListener);
                    }
                    AdvLoadHelper.resetFullScreen = false;
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    sp.put("fullScreenAdvId", stringBuilder.toString());
                } else {
                    fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "已经加载完所有广告");
                }
            } else {
                if (AdvLoadHelper.pendingFullScreenAdvs.size() > 0) {
                    // New IDs are appended after the queue still stored, which showFullScreenVideo
                    // then takes from one per call.
                    String originId = (String) sp.get("fullScreenAdvId", "_default_");
                    if (AdvLoadHelper.pendingFullScreenAdvs.size() <= loadOptNum) {
                        while (!AdvLoadHelper.pendingFullScreenAdvs.isEmpty()) {
                            AdvLoadHelper.loadFullScreenAdv(context, AdvLoadHelper.pendingFullScreenAdvs, 0, stringBuilder, fullScreenVideoListener);
                            AdvLoadHelper.pendingFullScreenAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < loadOptNum; i++) {
                            AdvLoadHelper.loadFullScreenAdv(context, AdvLoadHelper.pendingFullScreenAdvs, 0, stringBuilder, fullScreenVideoListener);
                            AdvLoadHelper.pendingFullScreenAdvs.remove(0);
                        }
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    String advIds;
                    if (!originId.equals("_default_")) {
                        advIds = originId + "," + stringBuilder.toString();
                    } else {
                        advIds = stringBuilder.toString();
                    }
                    sp.put("fullScreenAdvId", advIds);
                    // Cleared after the batch so the next call appends instead of replacing.
                    AdvLoadHelper.resetFullScreen = false;
                } else {
                    fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "已经加载完所有广告");
                }
            }

        } else {
            fullScreenVideoListener.onFullScreenVideoLoadFailed("null", "暂时无可用的激励视频");
        }
    }

    /**
     * 加载插屏
     *
     * @param context 上下文
     */
    public void loadInterstitialAdv(Context context) {
        // Same null-context and listener checks, reported through the interstitial listener.
        if (context == null) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed("null", "load Interstitial fail,because context null !");
            }
            return;
        }

        if (interstitialListener == null) {
            HRLogUtil.e("HRInterstitialListener null,please init HRInterstitialListener");
            return;
        }

        boolean isCompleteLoad = false;
        for (boolean isTrue : AdvManager.interstitialLoadStates) {
            if (isTrue) {
                isCompleteLoad = true;
                break;
            }
        }
        // Same batching again for interstitials, with interstitialLoadStates,
        // pendingInterstitialAdvs, resetInterstitial and the interstitialAdvId key.
        if (isCompleteLoad) {
            int loadOptNum = AdvManager.getInstance().loadCount;
            AdvManager advManager = AdvManager.getInstance();
            Collections.sort(advManager.interstitialAdvList, new InterstitialAdvComparator(advManager));

            List<AdvInfo> advInterstitialList = advManager.interstitialAdvList;
            if (null == AdvLoadHelper.pendingInterstitialAdvs) {
                AdvLoadHelper.pendingInterstitialAdvs = new ArrayList<>();
                AdvLoadHelper.pendingInterstitialAdvs.addAll(advInterstitialList);
            }

            StringBuilder stringBuilder = new StringBuilder();
            SpHelper sp = new SpHelper(context, "hrsdk");

            //重置广告
            if (AdvLoadHelper.resetInterstitial) {
                SharedPreferences.Editor editor = sp.preferences.edit();
                editor.remove("interstitialAdvId");
                editor.apply();
            }

            if (advInterstitialList.size() <= loadOptNum) {
                if (AdvLoadHelper.resetInterstitial) {
                    for (int i = 0; i < advInterstitialList.size(); i++) {
                        AdvLoadHelper.loadInterstitialAdv(context, advInterstitialList, i, stringBuilder, interstitialListener);
                    }
                    AdvLoadHelper.resetInterstitial = false;
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    sp.put("interstitialAdvId", stringBuilder.toString());
                } else {
                    interstitialListener.onInterstitialLoadFailed("null", "已经加载完所有广告");
                }
            } else {
                if (AdvLoadHelper.pendingInterstitialAdvs.size() > 0) {
                    String originId = (String) sp.get("interstitialAdvId", "_default_");
                    // The last partial batch empties the pending list; with 4 pending and
                    // loadCount 3, the second call loads just the one left.
                    if (AdvLoadHelper.pendingInterstitialAdvs.size() <= loadOptNum) {
                        while (!AdvLoadHelper.pendingInterstitialAdvs.isEmpty()) {
                            AdvLoadHelper.loadInterstitialAdv(context, AdvLoadHelper.pendingInterstitialAdvs, 0, stringBuilder, interstitialListener);
                            AdvLoadHelper.pendingInterstitialAdvs.remove(0);
                        }
                    } else {
                        for (int i = 0; i < loadOptNum; i++) {
                            AdvLoadHelper.loadInterstitialAdv(context, AdvLoadHelper.pendingInterstitialAdvs, 0, stringBuilder, interstitialListener);
                            AdvLoadHelper.pendingInterstitialAdvs.remove(0);
                        }
                    }
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    String advIds;
                    if (!originId.equals("_default_")) {
                        advIds = originId + "," + stringBuilder.toString();
                    } else {
                        advIds = stringBuilder.toString();
                    }
                    // This joined queue is what showInterstitialAdv takes IDs from, one per call.
                    sp.put("interstitialAdvId", advIds);
                    AdvLoadHelper.resetInterstitial = false;
                } else {
                    interstitialListener.onInterstitialLoadFailed("null", "已经加载完所有广告");
                }
            }

        } else {
            interstitialListener.onInterstitialLoadFailed("null", "暂时无可用的激励视频");
        }
    }
}
