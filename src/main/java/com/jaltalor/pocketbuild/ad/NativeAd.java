/*
 * Wraps a loaded banner view or a Google unified native ad together with its platform and ad ID.
 * It never reports itself invalidated, so the loader's cache can hand the same ad out again and
 * again.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Banner或原生广告：视图由调用者放入容器，可反复展示
 */
public class NativeAd implements MyAd {

    private View mView;
    private UnifiedNativeAd mNativeAd;
    private String mPlatform;
    private String mAdId;

    /**
     * nativeAd is null for a banner.
     */
    public NativeAd(View view, UnifiedNativeAd nativeAd, String platform, String adId) {
        mView = view;
        mNativeAd = nativeAd;
        mPlatform = platform;
        mAdId = adId;
    }

    @Override
    public void show() {
    }

    @Override
    public void show(Activity activity) {
    }

    @Override
    public void destroy() {
        // Only the unified native ad is released; a banner's view is left to whoever holds it.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    @Override
    public void destroy(Context context) {
        destroy();
    }

    @Override
    public boolean isInvalidated() {
        return false;
    }

    @Override
    public String getAdID() {
        return mAdId;
    }

    @Override
    public View getAdView() {
        return mView;
    }

    @Override
    public String getPlatform() {
        return mPlatform;
    }

    @Override
    public void setHeight(int height) {
    }
}
