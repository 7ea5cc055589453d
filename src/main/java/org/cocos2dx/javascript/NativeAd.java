/*
 * Keeps one native ad slot as a lazily created singleton. init builds the ad object with a size
 * taken from the screen and puts one reusable ATNativeAdView into the activity's ad_container.
 * show takes the current ad, attaches listeners, renders it through a NativeRender and makes it
 * visible, or falls back to the last rendered view. When createView has run, a bottom-aligned
 * frame with a border drawable appears as well, and a Timer sends a message to a Handler every 300
 * ms so the border stroke alternates between two colors. init must run before load, show or hide.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.b.l;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.brasaren.api.util.PropertiesUtil;
import com.quaravo.hr.HRSdkEvent;
import com.quaravo.hr.R;
import com.quaravo.hr.manager.TaskManager;
import com.quaravo.hr.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.api.TrackIO;

public class NativeAd {
    private            String         TAG                = NativeAd.class.getSimpleName();
    private ATNativeAdView     anyThinkNativeAdView;
    /**
     * Created in init; load, show and the JS refresh calls all use it, and load and show fail or
     * do nothing before it exists.
     */
    private a_2                mNative;
    /**
     * Holds the ad last returned by mNative.b() in show; onDestroy, onPause and onResume forward
     * to it only when it is non-null, so before the first new ad they do nothing.
     */
    private h                  mNativeAd;
    /*load and show custom style*/
    private FrameLayout        mFrameLayout       = null;
    /*top frame style frame*/
    public  GradientDrawable   mBackgroundShape = null;
    /**
     * Non-null exactly while the border animation runs: startColorTimer treats null as the signal
     * to create one and closeColorTimer sets it back to null, so repeated starts never stack
     * timers.
     */
    private Timer              mColorTimer        = null;
    /**
     * Advanced once per handler message and wrapped at mColors.length; startColorTimer resets it
     * to 0 and the first tick runs at once, so the stroke goes to index 1, then 0, then 1,
     * changing every 300 ms.
     */
    public  int                mColorIndex        = 0;
    public final int[]         mColors            = {
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFA500"),
    };
    public  Handler            mHandler;
    public  int[]              mBrightColors;
    /**
     * Set by the render callback in show; a later show with no new ad renders into this view
     * again.
     */
    private ATNativeAdView     lastNativeView     = null;
    /**
     * The same params object that was attached to mFrameLayout in createView, so show can change
     * bottomMargin in place and call requestLayout without adding the view again.
     */
    private FrameLayout.LayoutParams flp;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private volatile static    NativeAd   instance;

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both passed the outer test from each creating one.
     */
    public static NativeAd getInstance() {
        if (instance == null) {
            synchronized (NativeAd.class) {
                if (instance == null) {
                    instance = new NativeAd();
                }
            }
        }
        return instance;
    }

    /**
     * Safe to call again: the existing ATNativeAdView is reused, hidden together with the frame,
     * and moved into the new container.
     */
    public void init(final Activity activity) {
        // "margin" holds 10dp in pixels, and the ad width leaves 3 of those as margin. Example at
        // 1080px wide, density 3: margin 30, width 990, ad height (int)(1080/1.7)+30 = 665, plus
        // 15dp (45) = 710. The +30 is raw pixels, not dp.
        int margin = dip2px(activity, 10);
        // 根据自身广告位的尺寸进行相应的配置并设置到广告对象中
        int nativeAdViewWidth = activity.getResources().getDisplayMetrics().widthPixels - margin * 3;
        int nativeAdViewHeight = (int) (activity.getResources().getDisplayMetrics().widthPixels/1.7) + 30;
        nativeAdViewHeight += dip2px(activity, 15);
        String nativeId = PropertiesUtil.getString(activity, "config.properties", "nativeId");

        mNative = new a_2(activity, nativeId, new f() {
            @Override
            public void a() {

            }

            @Override
            public void a(l adError) {
                Log.e(TAG, "onNativeAdLoadFail: " + adError.d());
                if (mFrameLayout != null)
                    closeColorTimer();
            }

        });

        // The width and height computed above reach the ad object only through this map, under the
        // keys key_width and key_height.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", nativeAdViewWidth);
        localMap.put("key_height", nativeAdViewHeight);
        mNative.a(localMap);

        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(activity);
        }
        anyThinkNativeAdView.setPadding(0, 0, 0, 0);
        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(View.GONE);
        }
        anyThinkNativeAdView.setVisibility(View.GONE);
        // A view that still has a parent makes addView throw IllegalStateException, so it is
        // detached first.
        if (anyThinkNativeAdView.getParent() != null) {
            ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
        }

        // The activity layout must contain R.id.ad_container, or adContainer is null and addView throws.
        FrameLayout adContainer = activity.findViewById(R.id.ad_container);
        // Width fills the container; only the computed height is applied here, and the computed
        // width goes only to the map above.
        adContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nativeAdViewHeight));
    }

    /**
     * The same call show makes after each render; throws NullPointerException if init has not run.
     */
    public void load() {
        mNative.a();
    }

    /**
     * Takes one of three paths: a new ad from mNative.b() is wired up and rendered; otherwise
     * lastNativeView is rendered again; otherwise nothing is shown and the border timer stops.
     * type 1 raises the frame to a 70dp bottom margin for two seconds, then settles it at 20dp;
     * other values leave the margin as it is (5dp from createView at first).
     */
    public void show(final Activity activity, final int type) {
        NativeRender nativeRender = new NativeRender(activity);
        if (mNative == null) {
            return;
        }
        // 获取本次请求的广告物料
        h nativeAd = mNative.b();
        if (nativeAd != null) {
            // Replaced only when a new ad arrives, so the fallback branch below reuses the
            // previous one.
            mNativeAd = nativeAd;
            //Listener：渲染过程有相关信息回调
            mNativeAd.a(new e() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    lastNativeView = view;

                    try {
                        // MyApplication.map turns the value of entity.a() into the platform name
                        // sent to TrackIO; any exception is printed and ignored, so the JS call
                        // and the refresh below still run.
                        String adPlatform = MyApplication.map.get(entity.a());
                        String adFormat = entity.b();
                        TrackIO.setAdShow(adPlatform, adFormat, "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String js = "cc.AnysdkMgr.NativeShowCallBack()";
                    HRSdkEvent.AndroidCallJs(js);
                    mNative.a();//广告刷新
                    // Installs the border drawable again and replaces mBackgroundShape; the
                    // running timer's handler reads that field on each tick and so strokes the new
                    // drawable.
                    setBorderStyle();
                }

                @Override
                public void a(ATNativeAdView view, int code) {

                }

                // 当用户进行了广告点击行为时，这个回调函数将会被调用
                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    Log.i(TAG, "onAdClicked: ");
                    // Same tracking pattern as the render callback above, with failures printed
                    // and ignored.
                    try {
                        String adPlatform = MyApplication.map.get(entity.a());
                        String adFormat = entity.b();
                        TrackIO.setAdClick(adPlatform, adFormat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(ATNativeAdView view) {
                }

                @Override
                public void b(ATNativeAdView view) {
                }
            });
            //Listener-end
            mNativeAd.a(new c() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 entity) {
                    // The frame check matters because the timer exists only together with the
                    // custom frame.
                    if (mFrameLayout != null) {
                        closeColorTimer();
                    }
                }
            });
            //renderer-start
            try {
                // Errors while rendering are only logged, and the code still goes on to make the
                // view visible and call mNativeAd.a on it.
                mNativeAd.a(anyThinkNativeAdView, nativeRender);
            }catch (Exception e) {
                Log.e(TAG, "error : " + e.getMessage());
                e.printStackTrace();
            }

            // show
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            if (mFrameLayout != null) {
                // Returns early if setBorderStyle has not yet produced a drawable.
                startColorTimer();
                mFrameLayout.setVisibility(View.VISIBLE);
                if (type == 1) {
                    // At density 3, 70dp is (int)(210+0.5) = 210 px, and the reset below gives
                    // (int)(60+0.5) = 60 px after 2000 ms.
                    flp.bottomMargin = dip2px(activity, 70);
                    mFrameLayout.requestLayout();
                    // 2秒后恢复底部边距
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flp.bottomMargin = dip2px(activity, 20);
                            mFrameLayout.requestLayout();
                        }
                    }, 2000);
                }
            }
            mNativeAd.a(anyThinkNativeAdView);
            //-end
        } else {
            // Reached when mNative.b() returns null; the border drawable is restored before the
            // earlier view is reused.
            setBorderStyle();
            // 有缓存直接显示
            if (lastNativeView != null) {
                Log.e(TAG, "show: this placement no cache!");
                //renderer start
                try {
                    // Renders the stored ad into the previous view, with the same error handling
                    // as the new-ad path.
                    mNativeAd.a(lastNativeView, nativeRender);
                }catch (Exception e) {
                    Log.e(TAG, "placement no cache: " + e.getMessage());
                    e.printStackTrace();
                }

                // show
                lastNativeView.setVisibility(View.VISIBLE);
                if (mFrameLayout != null) {
                    startColorTimer();
                    mFrameLayout.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        flp.bottomMargin = dip2px(activity, 70);
                        mFrameLayout.requestLayout();
                        // 2秒后恢复底部边距
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flp.bottomMargin = dip2px(activity, 20);
                                mFrameLayout.requestLayout();
                            }
                        }, 2000);
                    }
                }
                mNativeAd.a(lastNativeView);
                //-end
                mNative.a();//广告刷新
            } else {
                // With neither a new ad nor an earlier view, only the refresh call and the timer
                // stop take place.
                mNative.a();//广告刷新
                if (mFrameLayout != null)
                    closeColorTimer();
            }
        }
    }

    /**
     * The view changes are wrapped in a Runnable passed to TaskManager.runOnMainThread rather than
     * done inline; anyThinkNativeAdView must already exist, so init has to run first.
     */
    public void hide() {
        TaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                anyThinkNativeAdView.setVisibility(View.GONE);
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.GONE);
                    closeColorTimer();
                }
            }
        });
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
     * to the nearest pixel; 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, so 41.
     */
    public int dip2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //自渲染
    public void createView(final Activity activity) {
        // Must run before show for the frame, flp and mHandler to exist; until then, show and the
        // callbacks skip all frame work because mFrameLayout is null.
        mFrameLayout = (FrameLayout) ResourceUtil.getLayout(activity, ResourceUtil.getIdentifier(activity, "activity_native", "layout"), null, false);
        mFrameLayout.setPadding(0, 0, 0, 0);
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.bottomMargin = dip2px(activity, 5);
        flp.leftMargin = dip2px(activity, 10);
        flp.rightMargin = dip2px(activity, 10);
        flp.gravity = Gravity.BOTTOM;
        mFrameLayout.setVisibility(View.GONE);
        // addContentView lays the frame over the existing content instead of replacing it.
        activity.addContentView(mFrameLayout, flp);

        mBrightColors = new int[] {
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#ECD9FF"),
                Color.parseColor("#DBB7FF"),
                Color.parseColor("#C993FF"),
                Color.parseColor("#B973FF"),
                Color.parseColor("#A74FFF"),
                Color.parseColor("#B973FF"),
                Color.parseColor("#C993FF"),
                Color.parseColor("#DBB7FF"),
                Color.parseColor("#ECD9FF"),
                Color.parseColor("#FFFFFF"),
        };

        // Created here, so it binds to the Looper of the thread that calls createView; the Timer
        // thread only sends messages, and the stroke change runs on this thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // 处理消息的逻辑写在这个方法里面
                mColorIndex++;
                if (mColorIndex >= mColors.length)
                    mColorIndex = 0;

                // The stroke is 4dp wide and colored from mColors, never from mBrightColors.
                mBackgroundShape.setStroke(dip2px(activity, 4), mColors[mColorIndex]);
            }
        };

        // Installs the border drawable now, so mBackgroundShape is ready before any
        // startColorTimer call.
        setBorderStyle();
    }

    /**
     * The timer is cancelled even when no ad was ever received.
     */
    public void onDestroy() {
        if (mNativeAd != null) mNativeAd.a();
        closeColorTimer();
    }

    public void onPause() {
        if (mNativeAd != null) mNativeAd.b();
    }

    public void onResume() {
        if (mNativeAd != null) mNativeAd.c();
    }

    // 设置边框风格
    public void setBorderStyle() {
        // The cast requires R.drawable.border to give a GradientDrawable, or it throws
        // ClassCastException; without the frame nothing happens.
        if (mFrameLayout != null) {
            mBackgroundShape = null;
            mFrameLayout.setBackgroundResource(R.drawable.border);
            mBackgroundShape = (GradientDrawable) mFrameLayout.getBackground();
        }
    }

    //关闭色环
    public void closeColorTimer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and the next start
        // creates a new one.
        if (mColorTimer != null) {
            mColorTimer.cancel();
            mColorTimer = null;
        }
    }

    //开启色环
    public void startColorTimer() {
        if (mBackgroundShape == null) {
            return;
        }
        if (mColorTimer == null) {
            mColorIndex = 0;
            mColorTimer = new Timer();
            // Fires at once and then every 300 ms; run executes on the Timer's background thread,
            // so it only posts a message to mHandler instead of touching the drawable.
            mColorTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }, 0, 300);
        }
    }
}
