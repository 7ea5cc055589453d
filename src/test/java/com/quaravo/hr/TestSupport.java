package com.quaravo.hr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Waits and log readers the tests share.
 */
public class TestSupport {
    /**
     * Runs the main looper until done is true, for at most 10 s.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * The messages logged under tag, oldest first.
     */
    public static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The script strings the engine's bridge was given.
     */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (String message : logs("Cocos2dxJsBridge")) {
            scripts.add(message.replace("evalString: ", ""));
        }
        return scripts;
    }

    /**
     * The text of the latest toast, once the main looper has run.
     */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
