/*
 * Drives the game-side Java under Robolectric the way the game's scripts would: start() builds a
 * fresh AppActivity for each test, then each test calls the tracking, WeChat, native ad, renderer
 * or rewarded video entry points. Results are read back through the TestSupport helpers (log lines
 * per tag, script strings sent to the engine bridge, the latest toast), through started intents
 * and shared preferences, and through fields and views of the objects under test. Log and script
 * lists grow in call order within one test, so assertions that index into them depend on the order
 * of the calls before them.
 */
package org.cocos2dx.javascript;

import static com.quaravo.hr.TestSupport.logs;
import static com.quaravo.hr.TestSupport.scripts;
import static com.quaravo.hr.TestSupport.toast;
import static com.quaravo.hr.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.brasaren.api.util.MD5Util;
import com.brasaren.api.util.PropertiesUtil;
import com.quaravo.hr.R;
import com.quaravo.hr.api.WeChatManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.api.TrackIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import wxserver.WXTokenServer;

/**
 * The game side's jobs, from AppActivity's start as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Kept so a test can drive the rest of the lifecycle (pause, resume, stop, destroy) after
     * setup.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the ads are already loading when each test
        // body begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startSetsEverythingGoingAndLeavingEndsTracking() {
        assertEquals(activity, AppActivity.appActivity);
        // Start-up must have initialised tracking with the configured key and the default channel.
        assertTrue(logs("Tracking").contains("initWithKeyAndChannelId: hr0000000000000000000000000000, _default_"));
        assertTrue(WeChatManager.getInstance().api != null);
        FrameLayout container = activity.findViewById(R.id.ad_container);
        assertTrue(container.getChildAt(0) instanceof ATNativeAdView);
        assertTrue(logs("ATNative").contains("loaded: b0000000000000"));
        // The rewarded video is preloaded during start, so it is ready before any show call.
        assertTrue(RewardVideo.getInstance().mRewardVideoAd.b());

        NativeAd.getInstance().show(activity, 0);
        controller.pause().resume().pause().stop().destroy();
        // The list begins at the rendered line because setup's resume ran before an ad was shown;
        // stop() adds no entry; each other lifecycle step reaches the shown ad in order.
        assertEquals(Arrays.asList("rendered: Ad b0000000000000", "pause", "resume", "pause", "destroy"), logs("ATNativeAd"));
        assertTrue(logs("Tracking").contains("exitSdk"));
    }

    @Test
    public void trackingCallsReachTheSdkAndLogIntoHrsdk() {
        TrackIO.register("42");
        TrackIO.login("7");
        TrackIO.setEvent("level_up");
        TrackIO.setAdShow("mintegral", "native", "1");
        TrackIO.setAdClick("mintegral", "native");
        // subList(2, 7) skips the two Tracking lines that start-up already logged.
        assertEquals(Arrays.asList("setRegisterWithAccountID: 42", "setLoginSuccessBusiness: 7", "setEvent: level_up",
                "setAdShow: mintegral, native, 1", "setAdClick: mintegral, native"), logs("Tracking").subList(2, 7));
        // login("7") also stores the id as an int under userId in the hrsdk preferences.
        assertEquals(7, activity.getSharedPreferences("hrsdk", 0).getInt("userId", 0));
    }

    @Test
    public void weChatLoginAndShareNeedWeChatInstalled() throws Exception {
        WeChatManager.getInstance().login(activity);
        WeChatManager.getInstance().shareWXWebPage(activity, "example.org", "code1", "1");
        // With no WeChat package installed, the two calls together toast once, send a single
        // WXNotInstallEvent script and start no activity.
        assertEquals("请先安装微信", toast());
        assertEquals(Arrays.asList("cc.AnysdkMgr.WXNotInstallEvent()"), scripts());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is given the signature read from the WeChat SDK's own private
        // WX_APP_SIGNATURE field, so the SDK's installed-app check accepts it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        WeChatManager.getInstance().login(activity);
        // Index 1, because index 0 still holds the not-installed event from above.
        assertEquals("cc.AnysdkMgr.WXLoginEvent()", scripts().get(1));
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        // The auth request leaves as an intent to the WeChat package, asking for the
        // snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", auth.getExtras().getString("_wxapi_sendauth_req_scope"));

        WeChatManager.getInstance().shareWXWebPage(activity, "example.org", "code1", "1");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, share.getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("一起来玩", share.getExtras().getString("_wxobject_title"));
        assertEquals("http://example.org/?yqcode=code1", share.getExtras().getString("_wxwebpageobject_webpageUrl"));
        assertTrue(share.getExtras().getByteArray("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void refreshTokenRepliesAndErrorsReachTheGame() throws Exception {
        Map<String, String> openids = new HashMap<>();
        // The apostrophe checks escaping: the reply is passed inside a single-quoted script
        // string, so it must arrive as \'.
        openids.put("r1", "o'1");
        // The token server is given the app id from config.properties, so requests made with
        // another id would not match it.
        String appid = PropertiesUtil.getString(activity, "config.properties", "WxAppid");
        WXTokenServer server = new WXTokenServer(443, new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword"), appid, openids);
        try {
            WeChatManager.getInstance().refreshToken("r1");
            // refreshToken answers on another thread; waitFor keeps idling the main looper until
            // the callback script has arrived.
            waitFor(() -> scripts().size() == 1);
            WeChatManager.getInstance().refreshToken("unknown");
            waitFor(() -> scripts().size() == 2);
        } finally {
            server.stop();
        }
        // The access token is whatever the server issued, so the expected script is built from it
        // instead of a fixed value.
        String accessToken = server.issued.keySet().iterator().next();
        assertEquals(Arrays.asList(
                "cc.AnysdkMgr.refreshTokenCb('{\"access_token\":\"" + accessToken + "\",\"openid\":\"o\\'1\",\"refresh_token\":\"r1\"}')",
                "cc.AnysdkMgr.refreshTokenCb('{\"errcode\":\"40030\",\"msg\":\"invalid refresh_token\"}')"), scripts());
    }

    @Test
    public void nativeAdShowsInTheLiftedBorderFrameAndReportsItsEvents() {
        NativeAd nativeAd = NativeAd.getInstance();
        nativeAd.show(activity, 1);
        ATNativeAdView adView = (ATNativeAdView) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The title shown is "Ad " followed by the placement id the ad was loaded for.
        assertEquals("Ad b0000000000000", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(logs("Tracking").contains("setAdShow: mintegral, native, 1"));
        assertEquals(Arrays.asList("cc.AnysdkMgr.NativeShowCallBack()"), scripts());
        // After show the ATNative tag holds three lines in all, so two beyond one.
        assertEquals(2, logs("ATNative").size() - 1);

        // The drawable's callback is the view it is set on as background, which is the border
        // frame.
        FrameLayout frame = (FrameLayout) nativeAd.mBackgroundShape.getCallback();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(nativeAd.dip2px(activity, 70), ((FrameLayout.LayoutParams) frame.getLayoutParams()).bottomMargin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time move the frame from 70 dp above the bottom down to 20 dp.
        assertEquals(nativeAd.dip2px(activity, 20), ((FrameLayout.LayoutParams) frame.getLayoutParams()).bottomMargin);
        assertTrue(frame.getBackground() instanceof GradientDrawable);

        adView.performClick();
        assertTrue(logs("Tracking").contains("setAdClick: mintegral, native"));
        // The last child is the close view added when the ad is prepared; after closing, the
        // colour index stays the same over a further second of looper time.
        adView.getChildAt(adView.getChildCount() - 1).performClick();
        int index = nativeAd.mColorIndex;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(index, nativeAd.mColorIndex);

        nativeAd.hide();
        // hide() posts its work, so the looper must run before both views read as GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void rendererDrawsSelfRenderedAndExpressAds() {
        NativeRender render = new NativeRender(activity);
        View view = render.createView(activity, 0);
        render.renderAdView(view, new com.anythink.nativead.b.a.a_2(activity, "self", false));
        // The self-rendered ad's call-to-action text fills the install button; its empty source
        // text hides the source view.
        assertEquals("查看", ((TextView) view.findViewById(R.id.native_ad_install_btn)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_from).getVisibility());
        // Five views take the ad's clicks for a self-rendered ad.
        assertEquals(5, render.getClickView().size());

        render.renderAdView(view, new com.anythink.nativead.b.a.a_2(activity, "express", true));
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_title).getVisibility());
        FrameLayout media = view.findViewById(R.id.native_ad_content_image_area);
        // The same view is reused; the express ad's drawn view becomes the media area's only child
        // and the text views are hidden.
        assertEquals(1, media.getChildCount());
        assertEquals("express", ((TextView) media.getChildAt(0)).getText().toString());
        // An express ad handles its own clicks, so no click views are registered.
        assertTrue(render.getClickView().isEmpty());

        render.renderAdView(view, new com.anythink.nativead.b.a.a_2(activity, "express", true) {
            @Override
            public View getAdMediaView(View parent, int width) {
                return null;
            }
        });
        // A null media view leaves the area empty, so each render clears the children the last one
        // added.
        assertEquals(0, media.getChildCount());
    }

    @Test
    public void rewardedVideoGivesTheHashedKeyOnCloseAndMinusOneOtherwise() {
        RewardVideo rewardVideo = RewardVideo.getInstance();
        rewardVideo.show(activity, "k1");
        // The callback key is MD5 of MD5("k1") followed by the package name, so the game can check
        // that the reward came from this app.
        String key = MD5Util.getStrMD5(MD5Util.getStrMD5("k1") + activity.getPackageName());
        assertEquals(Arrays.asList("cc.AnysdkMgr.RewardCallback('{\"code\":1,\"key\":\"" + key + "\"}')"), scripts());
        assertTrue(logs("Tracking").containsAll(Arrays.asList("setAdShow: mintegral, rewarded_video, 1",
                "setAdClick: mintegral, rewarded_video")));
        // Closing a played video starts the next load, so an ad is ready again.
        assertTrue(rewardVideo.mRewardVideoAd.b());

        rewardVideo.init(activity);
        // init() replaces the ad with one that has not loaded, so playing it directly reports a
        // failure: a toast and a callback with code -1.
        rewardVideo.mRewardVideoAd.a(activity);
        assertEquals("网络异常，请检查网络", toast());
        assertTrue(scripts().get(1).contains("\"code\":-1"));

        rewardVideo.show(activity, "k2");
        assertEquals("广告正在加载中~", toast());
        // Showing with nothing ready toasts the loading message, starts a load and still answers
        // the game with code -1 and k2's key.
        assertTrue(rewardVideo.mRewardVideoAd.b());
        key = MD5Util.getStrMD5(MD5Util.getStrMD5("k2") + activity.getPackageName());
        assertEquals("cc.AnysdkMgr.RewardCallback('{\"code\":-1,\"key\":\"" + key + "\"}')", scripts().get(2));
    }
}
