/*
 * Fills a reusable native_ad_item layout with one ad's content. createView inflates that layout
 * once per renderer and detaches it from any old parent; renderAdView first clears every slot,
 * then fills it either as an express ad, where the ad's media view is the whole content, or as a
 * self-rendered ad with icon, media image, title, description, action text, source label and
 * choice logo. In the self-rendered case the views it fills or creates are gathered in mClickView,
 * which getClickView returns.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.b;
import com.anythink.nativead.b.a.a_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaravo.hr.R;
import com.quaravo.hr.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements b<a_2> {
    /**
     * Cleared at the start of every renderAdView; only the self-rendered path adds to it, so after
     * an express render it is empty.
     */
    private List<View> mClickView = new ArrayList<>();
    private String TAG = NativeRender.class.getSimpleName();
    private int    mNetworkType;
    private View   mDevelopView;
    /**
     * Context from the constructor, used for the image views created while rendering; it can
     * differ from the Context passed to createView.
     */
    private Context mContext;

    public NativeRender(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        // Inflated only on the first call and reused afterwards; removing it from any previous
        // parent lets the same view be returned and added somewhere else.
        if (mDevelopView == null) {
            mDevelopView = ResourceUtil.getLayout(context, ResourceUtil.getIdentifier(context, "native_ad_item", "layout"), null, false);
        }
        mNetworkType = networkType;
        if (mDevelopView.getParent() != null) ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);

        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, a_2 nativeAd) {
        mClickView.clear();

        TextView mNativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView mNativeAdDesc = view.findViewById(R.id.native_ad_desc);
        TextView mNativeAdCallBtn = view.findViewById(R.id.native_ad_install_btn);
        TextView mNativeAdFrom = view.findViewById(R.id.native_ad_from);

        FrameLayout mNativeAdMediaView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout mNativeAdIconView = view.findViewById(R.id.native_ad_image);

        ATNativeImageView mNativeDislikeLogo = view.findViewById(R.id.native_ad_logo);

        // The layout is reused between ads, so text, images and child views are reset first, or
        // content from the previous ad would remain.
        mNativeAdTitle.setText("");
        mNativeAdDesc.setText("");
        mNativeAdCallBtn.setText("");
        mNativeAdFrom.setText("");
        mNativeAdMediaView.removeAllViews();
        mNativeAdIconView.removeAllViews();
        mNativeDislikeLogo.setImageDrawable(null);

        //图片作为主要素材
        View mainImageView = nativeAd.getAdMediaView(mNativeAdMediaView, mNativeAdMediaView.getWidth());
        // Only the media view is shown here; text, button, logo and icon slots are hidden, and the
        // source label keeps the empty text set above.
        if (nativeAd.isNativeExpress()) {//模板渲染
            mNativeAdTitle.setVisibility(View.GONE);
            mNativeAdDesc.setVisibility(View.GONE);
            mNativeAdCallBtn.setVisibility(View.GONE);
            mNativeDislikeLogo.setVisibility(View.GONE);
            mNativeAdIconView.setVisibility(View.GONE);
            // 渲染MediaView
            if (mainImageView != null && mainImageView.getParent() != null) ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
            Log.e(TAG, "renderAdView: isNativeExpress");
            if (mainImageView != null) mNativeAdMediaView.addView(mainImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {//自渲染
            mNativeAdTitle.setVisibility(View.VISIBLE);
            mNativeAdDesc.setVisibility(View.VISIBLE);
            mNativeAdCallBtn.setVisibility(View.VISIBLE);
            mNativeDislikeLogo.setVisibility(View.VISIBLE);
            mNativeAdIconView.setVisibility(View.VISIBLE);
            View iconView = nativeAd.getAdIconView();
            ATNativeImageView imageView = new ATNativeImageView(mContext);
            // With no icon view from the ad, an ATNativeImageView loads the icon URL and is
            // registered as clickable; an icon view supplied by the ad is added but not
            // registered.
            if (iconView == null) {
                mNativeAdIconView.addView(imageView);
                imageView.setImage(nativeAd.getIconImageUrl());
                mClickView.add(imageView);
            } else {
                mNativeAdIconView.addView(iconView);
            }
            // Without a URL the logo stays blank from the reset above.
            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                mNativeDislikeLogo.setImage(nativeAd.getAdChoiceIconUrl());
            }

            if (mainImageView != null) {
                if (mainImageView.getParent() != null) ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
                mNativeAdMediaView.addView(mainImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            } else {
                // With no media view, a SimpleDraweeView loads the main image URL, fills the area
                // and joins the clickable views.
                SimpleDraweeView img = new SimpleDraweeView(mContext);
                img.setImageURI(nativeAd.getMainImageUrl());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                img.setLayoutParams(layoutParams);
                mNativeAdMediaView.addView(img, layoutParams);
                mClickView.add(img);
            }

            mNativeAdTitle.setText(nativeAd.getTitle());
            mNativeAdDesc.setText(nativeAd.getDescriptionText());
            mNativeAdCallBtn.setText(nativeAd.getCallToActionText());
            // The source label is shown only for non-empty text and hidden otherwise.
            if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                String from = nativeAd.getAdFrom() != null ? nativeAd.getAdFrom() : "";
                mNativeAdFrom.setText(from);
                mNativeAdFrom.setVisibility(View.VISIBLE);
            } else {
                mNativeAdFrom.setVisibility(View.GONE);
            }

            // In this path, title, description and action button are always registered.
            mClickView.add(mNativeAdTitle);
            mClickView.add(mNativeAdDesc);
            mClickView.add(mNativeAdCallBtn);
        }

    }

    /**
     * Returns the list itself, not a copy, so the next renderAdView clears and refills what
     * callers hold.
     */
    public List<View> getClickView() {
        return mClickView;
    }
}
