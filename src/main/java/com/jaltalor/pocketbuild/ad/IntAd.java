/*
 * Base for full-screen ads with no view. Once a subclass's show sets mShown, isInvalidated returns
 * true, so the loader's cache skips the ad.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 插屏广告：展示一次后失效
 */
public abstract class IntAd implements MyAd {

    protected boolean mShown = false;

    @Override
    public void show(Activity activity) {
        show();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public boolean isInvalidated() {
        return mShown;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void setHeight(int height) {
    }
}
