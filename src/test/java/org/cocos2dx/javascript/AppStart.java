package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import adsdk.internal.core.manager.AdvManager;

import android.os.Looper;

import hrserver.HRServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: Robolectric is the device here. With hrsdk's stand-in server up, it starts
 * AppActivity (and so MyApplication), runs the main looper until the start-up work has answered,
 * then does what the game's scripts do once they run: show the native ad and a rewarded video.
 * The log goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        HRServer server = new HRServer(9003, new File("stubs/hrserver/files"));
        try {
            ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
            for (int i = 0; i < 200 && !(AdvManager.type3LoadStates.length > 0
                    && AdvManager.type3LoadStates[AdvManager.type3LoadStates.length - 1]); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            NativeAd.getInstance().show(app.get(), 1);
            RewardVideo.getInstance().show(app.get(), "start");
            shadowOf(Looper.getMainLooper()).idle();
            app.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
