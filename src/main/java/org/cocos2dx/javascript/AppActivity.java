/*
 * The game's main activity. It stores itself in a static field that HRSdkEvent uses to run script
 * calls, then sets up tracking, WeChat, the native ad, the rewarded video and hrsdk, and passes
 * pause, resume and destroy on to the native ad.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.brasaren.api.hrsdk;
import com.brasaren.api.listener.hrsdkListener;
import com.quaravo.hr.R;
import com.quaravo.hr.api.TrackManager;
import com.quaravo.hr.api.WeChatManager;

import org.cocos2dx.javascript.api.TrackIO;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else is set up, so script callbacks can reach this activity. The
        // field is never cleared, so it keeps the last created activity.
        appActivity = this;
        setContentView(R.layout.activity_main);

        TrackIO.init();
        WeChatManager.getInstance().init(this);
        // The native ad needs init, then createView, then load. The rewarded video likewise needs
        // init before load.
        NativeAd.getInstance().init(this);
        NativeAd.getInstance().createView(this);
        NativeAd.getInstance().load();
        RewardVideo.getInstance().init(this);
        RewardVideo.getInstance().load();
        // hrsdk failures here are only logged. The update check runs right after init.
        hrsdk.getInstance().init(this, false, new hrsdkListener() {
            @Override
            public void onFail(String msg) {
                Log.e(TAG, "hrsdk " + msg);
            }
        });
        hrsdk.getInstance().checkUpdate(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeAd.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeAd.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAd.getInstance().onDestroy();
        // Tracking is shut down only after the native ad has been destroyed.
        TrackManager.getInstance().exitSdk();
    }
}
