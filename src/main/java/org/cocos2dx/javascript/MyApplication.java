package org.cocos2dx.javascript;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quaravo.hr.api.BuglyIO;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    /**
     * The ad network id an ad's info reports, to the platform name that tracking is given.
     */
    public static Map<String, String> map = new HashMap<>();

    static {
        map.put("6", "mintegral");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BuglyIO.init(this);
        Fresco.initialize(this);
    }
}
