// Stand-in for Facebook Audience Network's native ad: an ad service is not rebuilt here. A load
// answers on the main looper with a plain test ad whose text comes from its placement id, or an
// error for an empty id; a click on a registered view reaches the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final String mPlacementId;
    private NativeAdListener mListener;
    private boolean mDestroyed;
    private final List<View> mClickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onError(this, new AdError(1001, "No fill"));
            } else {
                mListener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        unregisterView();
        mDestroyed = true;
    }

    public boolean isAdInvalidated() {
        return mDestroyed;
    }

    public String getAdvertiserName() {
        return "Test advertiser " + mPlacementId;
    }

    public String getAdBodyText() {
        return "Test ad " + mPlacementId;
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> mListener.onAdClicked(this));
            mClickableViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : mClickableViews) {
            clickable.setOnClickListener(null);
        }
        mClickableViews.clear();
    }
}
