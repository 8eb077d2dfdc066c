/*
 * A Facebook native ad that show(Activity) presents in SplashAdActivity. It first registers itself
 * in AdTransferManager under its placement id, then starts the activity with that id and the
 * clickable-area and close-button options as extras. The interstitial listener is only held here,
 * for other code through getIntAdListener. isInvalidated is true after a show or when the SDK
 * reports the ad invalid. The placement id serves as the ad id.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAdListener;
import com.jaltalor.pocketbuild.SplashAdActivity;

/**
 * Facebook的全屏广告
 */
public class FBSplashAd extends com.facebook.ads.NativeAd implements MyAd {

    private boolean mShown;
    private InterstitialAdListener mAdListener;

    private AdShowOption mOption;

    public FBSplashAd(Context context, String placementId, AdShowOption option) {
        super(context, placementId);
        mOption = option;
    }

    @Override
    public void show() {

    }

    @Override
    public void show(Activity activity) {
        // Marking the ad as shown before starting the activity makes isInvalidated true from this
        // point on.
        mShown = true;
        AdTransferManager.instance().put(getAdID(), this);
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("adid", getAdID());
        intent.putExtra("clickable_area", mOption.clickableArea);
        intent.putExtra("closebutton_size", mOption.closeButtonSize);
        activity.startActivity(intent);
    }

    @Override
    public void setHeight(int height) {

    }

    public void setIntAdListener(InterstitialAdListener listener) {
        mAdListener = listener;
    }

    public InterstitialAdListener getIntAdListener() {
        return mAdListener;
    }

    @Override
    public void destroy(Context context) {
        super.destroy();
    }

    @Override
    public boolean isInvalidated() {
        return mShown || super.isAdInvalidated();
    }

    @Override
    public String getAdID() {
        return getPlacementId();
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public String getPlatform() {
        return "facebook";
    }
}
