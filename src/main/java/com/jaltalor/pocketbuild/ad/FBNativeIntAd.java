/*
 * A Facebook native ad that is displayed as a full-screen interstitial. show(Activity) registers
 * the ad in AdTransferManager under its placement id. It then starts NativeIntAdActivity with that
 * id and the clickable-area and close-button options as extras, so the activity can look the ad
 * object up. The interstitial listener is only stored here, for other code to read through
 * getIntAdListener. The ad counts as invalidated once shown, or when the Facebook SDK reports it
 * invalid.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.ads.InterstitialAdListener;
import com.jaltalor.pocketbuild.NativeIntAdActivity;

/**
 * Facebook的原生插屏广告
 */
public class FBNativeIntAd extends com.facebook.ads.NativeAd implements MyAd {

    private boolean mShown;
    private InterstitialAdListener mAdListener;

    private AdShowOption mOption;

    public FBNativeIntAd(Context context, String placementId, AdShowOption option) {
        super(context, placementId);
        mOption = option;
    }

    @Override
    public void show() {
        // With no activity given, the ad is shown in AdManager's current activity.
        show(AdManager.instance().getActivity());
    }

    @Override
    public void show(Activity activity) {
        AdLog.d("show fbnativeintad activity>>>>" + activity);
        mShown = true;
        // The ad is registered before the activity is started, so it can be found under the id
        // sent in the "adid" extra.
        AdTransferManager.instance().put(getAdID(), this);
        Intent intent = new Intent(activity, NativeIntAdActivity.class);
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
