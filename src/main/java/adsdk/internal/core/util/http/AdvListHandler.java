/*
 * Main-thread Handler that takes the ad list reply as a String in msg.obj. It parses its data
 * object into AdvManager's six lists and its loop and count settings, then replaces each kind's
 * load-state array. Each array starts all false and is returned at once. A task on the single
 * download thread then fetches and decodes each ad's pictures into AdvManager.pictures and flips
 * that ad's flag. A parse error is logged and returns before any flag array is replaced.
 */
package adsdk.internal.core.util.http;

import adsdk.internal.core.manager.AdvComparator;
import adsdk.internal.core.manager.AdvManager;
import adsdk.internal.core.manager.ThreadManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brasaren.api.bean.AdvInfo;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.HRLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad list (msg.obj, the server's reply) into AdvManager, then fetches each ad's
 * pictures and turns its load-state flag true.
 */
public class AdvListHandler extends Handler {
    public AdvListHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        AdvManager manager = AdvManager.getInstance();
        try {
            // The reply must hold a data object; without it getJSONObject throws and the handler
            // stops here.
            JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
            manager.loopAdvs = data.optBoolean("loopAdvs");
            // An absent loadCount falls back to 1, an absent loopAdvs to false.
            manager.loadCount = data.optInt("loadCount", 1);
            manager.rewardAdvList = read(data, "reward");
            manager.fullScreenAdvList = read(data, "fullScreen");
            manager.interstitialAdvList = read(data, "interstitial");
            manager.type1AdvList = read(data, "type1");
            manager.type2AdvList = read(data, "type2");
            manager.type3AdvList = read(data, "type3");
        } catch (JSONException e) {
            HRLogUtil.e("AdvListHandler, bad ad list: " + e.getMessage());
            return;
        }
        HRLogUtil.i("AdvListHandler, ad list read");
        AdvManager.rewardLoadStates = fetchPictures(manager.rewardAdvList);
        AdvManager.fullScreenLoadStates = fetchPictures(manager.fullScreenAdvList);
        AdvManager.interstitialLoadStates = fetchPictures(manager.interstitialAdvList);
        AdvManager.type1LoadStates = fetchPictures(manager.type1AdvList);
        AdvManager.type2LoadStates = fetchPictures(manager.type2AdvList);
        AdvManager.type3LoadStates = fetchPictures(manager.type3AdvList);
    }

    /**
     * The ads under key, in the order hrsdk sorts them in, so the flags keep their places.
     */
    private static List<AdvInfo> read(JSONObject data, String key) throws JSONException {
        List<AdvInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        // A missing or non-array key yields an empty list rather than an error; an element that is
        // not an object still throws.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new AdvInfo(array.getJSONObject(i)));
        }
        // The flag arrays are built from these sorted lists, so flag i always belongs to ad i of
        // the same list.
        Collections.sort(list, new AdvComparator());
        return list;
    }

    private static boolean[] fetchPictures(final List<AdvInfo> list) {
        // Same length as the list; a flag stays false until that ad's pictures decode, and stays
        // false for good if either fails.
        final boolean[] states = new boolean[list.size()];
        ThreadManager.getInstance().ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        fetchPicture(list.get(i).getIcon());
                        // The big picture is optional: an empty address skips it, while the icon
                        // is always fetched.
                        if (!list.get(i).getBigIcon().isEmpty()) {
                            fetchPicture(list.get(i).getBigIcon());
                        }
                        states[i] = true;
                    } catch (IOException e) {
                        HRLogUtil.e("AdvListHandler, pictures of " + list.get(i).getAdvId() + ": " + e.getMessage());
                    }
                }
            }
        });
        return states;
    }

    private static void fetchPicture(String url) throws IOException {
        byte[] data = FileUtil.fetch(url);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null for bytes it can't decode; that becomes an IOException, so
        // the ad's flag stays false.
        if (bitmap == null) {
            throw new IOException("not a picture: " + url);
        }
        AdvManager.getInstance().pictures.put(url, bitmap);
    }
}
