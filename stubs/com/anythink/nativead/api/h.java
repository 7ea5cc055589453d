package com.anythink.nativead.api;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.b.a_2;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * A loaded native ad: rendered through the renderer it is handed, then prepared, which reports
 * the impression; a click on the ad view reports a click, a click on its close view a close.
 */
public class h {
    private static final String TAG = "ATNativeAd";
    private final com.anythink.nativead.b.a.a_2 ad;
    private final a_2 info;
    private e eventListener;
    private c closeListener;

    public h(com.anythink.nativead.b.a.a_2 ad, a_2 info) {
        this.ad = ad;
        this.info = info;
    }

    public void a(e listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        closeListener = listener;
    }

    public void a(ATNativeAdView view, b<com.anythink.nativead.b.a.a_2> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(adView, ad);
        view.removeAllViews();
        view.addView(adView);
        Log.i(TAG, "rendered: " + ad.getTitle());
    }

    public void a(final ATNativeAdView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.b(view, info);
            }
        });
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.a(view, info);
            }
        });
        view.addView(close);
        eventListener.a(view, info);
    }

    public void a() {
        Log.i(TAG, "destroy");
    }

    public void b() {
        Log.i(TAG, "pause");
    }

    public void c() {
        Log.i(TAG, "resume");
    }
}
