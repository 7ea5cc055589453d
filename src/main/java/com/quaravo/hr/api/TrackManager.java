/*
 * Forwards game analytics calls to the Tracking SDK, and for register and login also logs the user
 * into hrsdk. Every public method except setDuration posts its work to the main thread through
 * TaskManager, so the SDK calls run in the order they were posted, whatever thread the caller is
 * on. Because that queue is first-in first-out, calling init first ensures Tracking is configured
 * before any event reaches it. The single instance comes from double-checked locking in
 * getInstance.
 */
package com.quaravo.hr.api;

import android.app.Activity;
import android.util.Log;

import com.brasaren.api.hrsdk;
import com.brasaren.api.util.PropertiesUtil;
import com.reyun.tracking.sdk.Tracking;
import com.quaravo.hr.manager.TaskManager;

import org.cocos2dx.javascript.AppActivity;

@SuppressWarnings("unused")
public class TrackManager {
    private static final String TAG = "TrackManager";
    /**
     * volatile makes sure a thread that sees the instance without taking the lock also sees it
     * fully constructed.
     */
    private static volatile TrackManager manager;

    public static TrackManager getInstance() {
        if (manager == null) {
            synchronized (TrackManager.class) {
                if (manager == null) {
                    manager = new TrackManager();
                }
            }
        }
        return manager;
    }

    /**
     * 切记尽早调用init函数，建议放在app启动时调用
     */
    public void init(final Activity activity) {
        Log.i(TAG, "init: ");
        // The try only covers posting the task; anything thrown inside run() happens later on the
        // main thread and is not caught here.
        try {
            TaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The app key comes from config.properties, and the channel id is always the
                    // fixed "_default_".
                    String appKey = PropertiesUtil.getString(activity, "config.properties", "TrackAppkey");
                    Tracking.initWithKeyAndChannelId(activity.getApplication(), appKey, "_default_");
                    Tracking.setDebugMode(false);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * 1.setRegisterWithAccountID
     * 这个接口的目的在于追踪用户质量，是用户质量分析体系中的基础数据。
     * 这里特别提醒： 如果游戏有注册流程，该函数在注册成功时调用，这是没有争议的，
     * 但是，游戏如果没有注册流程，这个时候就要根据游戏的特点来选择接口的调用时机，
     * 我们的建议是，对于没有注册流程的游戏，用户角色信息产生的时候，可以认为这个是用户注册，调用该函数来统计。
     *
     * @param accountId String   玩家的账号id
     */
    public void register(final String accountId) {
        Log.i(TAG, "register: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Tracking records the registration before hrsdk login is attempted, so a bad id
                // below still leaves the registration tracked.
                Tracking.setRegisterWithAccountID(accountId);
                /*
                 * hrsdk 登录
                 * */
                hrsdk.getInstance().login(AppActivity.appActivity, Integer.parseInt(accountId));
            }
        });

    }

    /**
     * setLoginSuccessBusiness
     * 该函数用于追踪数据，统计用户登录活跃情况，需要在每次成功登录的时候都调用该接口。
     * 由于打点数据是先缓存然后发送给服务器做统计和分析，因此该函数可以在游戏一启动的时候就调用，当然也可以在用户登录成功时调用
     *
     * @param accountId String 登录时该用户的唯一账户ID
     */
    public void login(final String accountId) {
        Log.i(TAG, "login: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The same hrsdk login as in register follows, so calling both register and login
                // for one account logs into hrsdk twice.
                Tracking.setLoginSuccessBusiness(accountId);
                /*
                 * hrsdk 登录
                 * */
                hrsdk.getInstance().login(AppActivity.appActivity, Integer.parseInt(accountId));
            }
        });

    }

    /**
     * 空实现
     */
    public void setDuration(long duration) {
    }

    /**
     * setEvent(String eventID)
     * 游戏的任一时点，要统计任意数据的时候都可以调用该函数
     *
     * @param eventName String 事件的ID，不同的事件可以赋予不同的事件ID，以便区分并最后在console上生成报表，不能为空
     */
    public void setEvent(final String eventName) {
        Log.i(TAG, "setEvent: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs after any tasks posted earlier, including init's.
                Tracking.setEvent(eventName);
            }
        });


    }

    /**
     * 捕捉广告播放事件
     */
    public void setAdShow(final String adPlatform, final String adId, final String fill) {
        Log.i(TAG, "setAdShow: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The three strings are passed through unchanged and are not checked.
                Tracking.setAdShow(adPlatform, adId, fill);
            }
        });


    }

    /**
     * 捕捉广告点击事件
     */
    public void setAdClick(final String adPlatform, final String adId) {
        Log.i(TAG, "setAdClick: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Tracking.setAdClick(adPlatform, adId);
            }
        });

    }

    /**
     * 退出sdk,在离开游戏的时候调用
     */
    public void exitSdk() {
        Log.i(TAG, "exitSdk: ");
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted like the other calls, so tracking tasks queued earlier still run before
                // the SDK exits.
                Tracking.exitSdk();
            }
        });

    }
}
