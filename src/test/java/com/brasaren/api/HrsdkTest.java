/*
 * Drives hrsdk through a Robolectric activity against an HRServer on port 9003 that serves files
 * from stubs/hrserver/files. Each test starts with the SDK singleton, the ad queues and the load
 * flags reset, and a Recorder listener turns every callback into a short string in events, so
 * tests compare callback order as lists. Tests that need ads call initialised, which sets every
 * listener and waits on the SDK's picture-load flags. One server is shared by all tests, and one
 * test stops and restarts it.
 */
package com.brasaren.api;

import static com.quaravo.hr.TestSupport.toast;
import static com.quaravo.hr.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adsdk.internal.core.ads.AdvLoadHelper;
import adsdk.internal.core.manager.AdvManager;
import adsdk.internal.core.update.GuidCache;
import adsdk.internal.core.util.http.HttpRequestTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.brasaren.api.Interstitial.HRInterstitialActivity;
import com.brasaren.api.adv.AdvType2Activity;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.listener.hrsdkListener;
import com.brasaren.api.util.FileUtil;
import com.brasaren.api.util.FilesUtil;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.video.HRFullScreenVideoActivity;
import com.brasaren.api.video.HRRewardFullScreenActivity;

import hrserver.HRServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * hrsdk's jobs as a caller uses them, against its stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HrsdkTest {
    /**
     * Folder the server serves under /files/; the video, icon, picture and apk urls asserted below
     * point there.
     */
    private static final File FILES = new File("stubs/hrserver/files");
    private static HRServer server;
    /**
     * Copy-on-write because callbacks can be added from background threads while the test thread
     * polls and reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final Recorder recorder = new Recorder();
    private Activity activity;
    private SharedPreferences sp;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HRServer(9003, FILES);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sp = activity.getSharedPreferences("hrsdk", 0);
        // Static SDK state would otherwise carry from one test into the next, so the singleton,
        // the pending queues and the reset flags are all put back here.
        hrsdk.instance = null;
        AdvLoadHelper.pendingRewardAdvs = AdvLoadHelper.pendingFullScreenAdvs = AdvLoadHelper.pendingInterstitialAdvs = null;
        AdvLoadHelper.resetReward = AdvLoadHelper.resetFullScreen = AdvLoadHelper.resetInterstitial = true;
        // An empty array keeps initialised waiting until a fresh init fills in all three flags.
        AdvManager.type3LoadStates = new boolean[0];
        // Tests that expect an update offer raise this value.
        server.latestVersion = 1;
    }

    /**
     * init with every listener set, once the pictures of the last list are fetched.
     */
    private hrsdk initialised() throws Exception {
        hrsdk sdk = hrsdk.getInstance();
        sdk.init(activity, true, recorder);
        sdk.setRewardListener(recorder);
        sdk.setFullScreenVideoListener(recorder);
        sdk.setInterstitialListener(recorder);
        waitFor(() -> AdvManager.type3LoadStates.length == 3 && AdvManager.type3LoadStates[2]);
        return sdk;
    }

    private void waitForEvents(int count) throws Exception {
        // Waits for at least count callbacks, not exactly count, so later extra events don't fail
        // the wait.
        waitFor(() -> events.size() >= count);
    }

    private static View screen(Activity shown) {
        // The first child of the content frame is the root view the ad activity built; tests index
        // its children by position.
        return ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initReadsTheAdListAndErrorsReachOnFail() throws Exception {
        initialised();
        AdvManager manager = AdvManager.getInstance();
        // The parsed lists are checked through the manager: the first reward ad's id, three
        // interstitials, the recorded load count, and a fetched big icon.
        assertEquals("reward-game1", manager.rewardAdvList.get(0).getAdvId());
        assertEquals(3, manager.interstitialAdvList.size());
        assertEquals(2, manager.loadCount);
        assertTrue(manager.pictures.containsKey(manager.interstitialAdvList.get(2).getBigIcon()));

        // With the server down, init must fail with code -1 and report it through onFail. The
        // finally block restarts the server, so later tests still have one.
        server.stop();
        try {
            hrsdk.getInstance().init(activity, true, recorder);
            waitForEvents(1);
            assertTrue(events.get(0), events.get(0).startsWith("fail init fail,code = -1,errMsg = "));
        } finally {
            server = new HRServer(9003, FILES);
        }
        // run() is called on the test thread, so the 404 for a path the server lacks is recorded
        // before the assertion below.
        new HttpRequestTask(new Handler(Looper.getMainLooper()), "POST",
                "http://127.0.0.1:9003/none------------------------------{}", (code, msg) -> events.add("error " + code)).run();
        assertEquals("error 404", events.get(1));
    }

    @Test
    public void checkUpdateKeepsTheGuidSendsItBackAndOffersANewerVersion() throws Exception {
        // Starting with no cached guid, and a server version of 2, makes the first check fetch a
        // guid and offer a newer version in a dialog.
        GuidCache.cacheGuid = null;
        server.latestVersion = 2;
        hrsdk.getInstance().checkUpdate(activity, true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String guid = GuidCache.cacheGuid;
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the offer and idling the main looper lets the SDK start a view intent for the
        // apk url.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:9003/files/HR.apk", download.getDataString());
        // The check also leaves a non-empty hrsdk_files_tool file in the app's files folder.
        assertTrue(FilesUtil.read(new File(activity.getFilesDir(), "hrsdk_files_tool")).length() > 0);

        // A second check, which opens a new dialog, keeps the same cached guid.
        hrsdk.getInstance().checkUpdate(activity, true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        assertEquals(guid, GuidCache.cacheGuid);

        // With false as the flag and no cached guid, the check still opens a new dialog, but no
        // guid gets cached.
        GuidCache.cacheGuid = null;
        hrsdk.getInstance().checkUpdate(activity, false);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != second);
        assertNull(GuidCache.cacheGuid);
    }

    @Test
    public void loginKeepsTheUserOnlyAfterInit() {
        // Before init, login stores nothing. After init it keeps the user id under userId in the
        // hrsdk preferences.
        hrsdk.getInstance().login(activity, 5);
        assertFalse(sp.contains("userId"));
        hrsdk.getInstance().init(activity, false, recorder);
        hrsdk.getInstance().login(activity, 5);
        assertEquals(5, sp.getInt("userId", 0));
    }

    @Test
    public void rewardVideoLoadsTheNextAdsInOrderAndShowsTheHeadOfTheQueue() throws Exception {
        hrsdk sdk = initialised();
        // The first load readies two ads and each later call readies the next one. The third call
        // therefore reports at once that every ad is loaded, and rewardAdvId keeps the ids in load
        // order.
        sdk.loadRewardVideo(activity);
        waitForEvents(2);
        sdk.loadRewardVideo(activity);
        waitForEvents(3);
        sdk.loadRewardVideo(activity);
        assertEquals(Arrays.asList("loaded reward-game1", "loaded reward-game2", "loaded reward-game3",
                "load failed 已经加载完所有广告"), events);
        assertEquals("reward-game1,reward-game2,reward-game3", sp.getString("rewardAdvId", null));

        // Showing removes the head of the queue and starts HRRewardFullScreenActivity with the
        // game name, the cached video's path and md5, and the icon path.
        sdk.showRewardVideo(activity);
        assertEquals("reward-game2,reward-game3", sp.getString("rewardAdvId", null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HRRewardFullScreenActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Bundle extras = intent.getExtras();
        assertEquals("game1", extras.getString("gameName"));
        assertTrue(FileUtil.checkLocalVideoIsExistByMD5(extras.getString("md5"), new File(extras.getString("path"))));
        assertTrue(new File(extras.getString("iconPath")).exists());

        // The close view stays hidden until the video's completion listener runs. Closing then
        // yields show, finish and close after the four load events.
        HRRewardFullScreenActivity shown = Robolectric.buildActivity(HRRewardFullScreenActivity.class, intent).setup().get();
        LinearLayout layout = (LinearLayout) screen(shown);
        View close = layout.getChildAt(0);
        assertEquals(View.GONE, close.getVisibility());
        shadowOf((VideoView) layout.getChildAt(1)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(shown.isFinishing());
        assertEquals(Arrays.asList("show", "finish", "close"), events.subList(4, 7));
    }

    @Test
    public void showTakesTheQueueInTurnAndLoopsOnlyWhenTheListSaysSo() {
        hrsdk sdk = hrsdk.getInstance();
        sdk.setRewardListener(recorder);
        // Without loopAdvs each show drops the head, so a,b is empty after two shows and the third
        // show reports that there is no ad.
        AdvManager.getInstance().loopAdvs = false;
        sp.edit().putString("rewardAdvId", "a,b").apply();
        sdk.showRewardVideo(activity);
        assertEquals("b", sp.getString("rewardAdvId", null));
        sdk.showRewardVideo(activity);
        assertFalse(sp.contains("rewardAdvId"));
        sdk.showRewardVideo(activity);
        assertEquals(Arrays.asList("play failed 暂无广告"), events);

        // With loopAdvs the shown id moves to the tail, so a,b becomes b,a and a queue holding
        // only a stays a.
        AdvManager.getInstance().loopAdvs = true;
        sp.edit().putString("rewardAdvId", "a,b").apply();
        sdk.showRewardVideo(activity);
        assertEquals("b,a", sp.getString("rewardAdvId", null));
        sp.edit().putString("rewardAdvId", "a").apply();
        sdk.showRewardVideo(activity);
        assertEquals("a", sp.getString("rewardAdvId", null));
    }

    @Test
    public void aCachedVideoCountsOnlyWhenItsMD5Matches() throws Exception {
        hrsdk sdk = initialised();
        sdk.loadRewardVideo(activity);
        waitForEvents(2);
        String md5 = AdvManager.getInstance().rewardAdvList.get(0).getMd5();
        // Writes junk into the first ad's video cache file, named by the MD5 of its md5 string.
        // The MD5 check then fails, show reports the ad as still loading, and no activity starts.
        FilesUtil.write(new File(FileUtil.getCacheDir(activity, "hrRewardVideo"), MD5Util.getStrMD5(md5)), "broken");
        sdk.showRewardVideo(activity);
        assertEquals("play failed 广告还在加载中", events.get(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullScreenVideoMayBeClosedAfterItsCloseTime() throws Exception {
        hrsdk sdk = initialised();
        // One load call readies both full-screen ads, so the queue holds both ids.
        sdk.loadFullScreenVideo(activity);
        waitForEvents(2);
        assertEquals("fullScreen-game1,fullScreen-game2", sp.getString("fullScreenAdvId", null));
        sdk.showFullScreenVideo(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HRFullScreenVideoActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // A closeTime of 3 becomes a close delay of 3 × 1000 = 3000 ms in
        // HRFullScreenVideoActivity.
        assertEquals(3, intent.getIntExtra("closeTime", 0));

        HRFullScreenVideoActivity shown = Robolectric.buildActivity(HRFullScreenVideoActivity.class, intent).setup().get();
        LinearLayout layout = (LinearLayout) screen(shown);
        View close = layout.getChildAt(0);
        // The close view is still hidden at 2900 ms and shows at 3000 ms, counted from setup on
        // the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, close.getVisibility());
        // After the video completes, a click on the third child opens the url listed for game1.
        // The events after the two load callbacks read show, finish, click, close.
        shadowOf((VideoView) layout.getChildAt(1)).getOnCompletionListener().onCompletion(null);
        layout.getChildAt(2).performClick();
        assertEquals("http://127.0.0.1:9003/files/game1.png", shadowOf(shown).getNextStartedActivity().getDataString());
        close.performClick();
        assertEquals(Arrays.asList("show", "finish", "click", "close"), events.subList(2, 6));
    }

    @Test
    public void interstitialShowsItsPicturesAndMayBeClosedAtOnce() throws Exception {
        hrsdk sdk = initialised();
        // An interstitial's intent carries big-icon and icon paths whose files are already cached.
        sdk.loadInterstitialAdv(activity);
        waitForEvents(2);
        assertEquals("interstitial-game1,interstitial-game2", sp.getString("interstitialAdvId", null));
        sdk.showInterstitialAdv(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HRInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(new File(intent.getStringExtra("bigIconPath")).exists());
        assertTrue(new File(intent.getStringExtra("iconPath")).exists());

        HRInterstitialActivity shown = Robolectric.buildActivity(HRInterstitialActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout layout = (LinearLayout) screen(shown);
        // After a click on the third child the close view is visible, with no delay to wait out,
        // and closing ends the show, click, close sequence.
        layout.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click", "close"), events.subList(2, 5));
    }

    @Test
    public void recommendedGamesShowTheirStylesAndOpenTheChosenGame() throws Exception {
        hrsdk sdk = hrsdk.getInstance();
        // Before init, asking for recommended games shows no toast. After an init whose lists
        // haven't loaded, the call toasts its no-more-games message.
        sdk.showRecommendedGame(activity, 1);
        assertNull(toast());
        sdk.init(activity, false, recorder);
        sdk.showRecommendedGame(activity, 3);
        assertEquals("没有更多游戏或稍后再试", toast());

        initialised();
        // Once lists are loaded, style 1 shows a dialog with one game view and style 3 shows one
        // with three.
        sdk.showRecommendedGame(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildCount());
        sdk.showRecommendedGame(activity, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildCount());

        // Style 2 starts AdvType2Activity, which lists three games in a scroll view. A click on an
        // uninstalled game opens its url.
        sdk.showRecommendedGame(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvType2Activity.class.getName(), intent.getComponent().getClassName());
        AdvType2Activity shown = Robolectric.buildActivity(AdvType2Activity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) ((ScrollView) screen(shown)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:9003/files/game1.png", shadowOf(shown).getNextStartedActivity().getDataString());

        // Registering a launcher activity for the second game's package makes a click on that game
        // start the package rather than open a url.
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "stand.in.game2";
        game.activityInfo.name = "stand.in.game2.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("stand.in.game2"), game);
        list.getChildAt(1).performClick();
        assertEquals("stand.in.game2", shadowOf(shown).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Records each callback as a short string. Reward and complete both record finish, and all
     * listeners share show, click and close, so tests for every ad type compare against the same
     * words.
     */
    private class Recorder implements hrsdkListener, HRRewardVideoListener, HRFullScreenVideoListener, HRInterstitialListener {
        public void onFail(String msg) {
            events.add("fail " + msg);
        }

        public void onRewardVideoLoadSuccess(String advId) {
            events.add("loaded " + advId);
        }

        public void onRewardVideoLoadFailed(String advId, String msg) {
            events.add("load failed " + msg);
        }

        public void onRewardVideoPlayFailed(String msg) {
            events.add("play failed " + msg);
        }

        public void onRewardVideoShow() {
            events.add("show");
        }

        public void onRewardVideoClick() {
            events.add("click");
        }

        public void onRewardVideoReward() {
            events.add("finish");
        }

        public void onRewardVideoClose() {
            events.add("close");
        }

        public void onFullScreenVideoLoadSuccess(String advId) {
            events.add("loaded " + advId);
        }

        public void onFullScreenVideoLoadFailed(String advId, String msg) {
            events.add("load failed " + msg);
        }

        public void onFullScreenVideoPlayFailed(String msg) {
            events.add("play failed " + msg);
        }

        public void onFullScreenVideoShow() {
            events.add("show");
        }

        public void onFullScreenVideoClick() {
            events.add("click");
        }

        public void onFullScreenVideoComplete() {
            events.add("finish");
        }

        public void onFullScreenVideoClose() {
            events.add("close");
        }

        public void onInterstitialLoadSuccess(String advId) {
            events.add("loaded " + advId);
        }

        public void onInterstitialLoadFailed(String advId, String msg) {
            events.add("load failed " + msg);
        }

        public void onInterstitialShow() {
            events.add("show");
        }

        public void onInterstitialShowFailed(String msg) {
            events.add("show failed " + msg);
        }

        public void onInterstitialClick() {
            events.add("click");
        }

        public void onInterstitialClose() {
            events.add("close");
        }
    }
}
