/*
 * Wraps the shared rewarded-video instance together with the unit id it was loaded with. show()
 * sets mShown, so isInvalidated returns true from then on and each loaded ad counts as used after
 * one display. The activity passed to show(Activity) is ignored. There is no view to return, and
 * setHeight does nothing.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobRewardAd implements MyAd {

    private RewardedVideoAd mAd;
    private String adId;
    boolean mShown = false;
    public AdmobRewardAd(RewardedVideoAd ad, String adId) {
        mAd = ad;
        this.adId = adId;
    }

    @Override
    public void show() {
        mShown=true;
        mAd.show();
    }

    @Override
    public void show(Activity activity) {
        show();
    }

    @Override
    public void destroy() {
        mAd.destroy();
    }

    @Override
    public void destroy(Context context) {
        mAd.destroy(context);
    }

    @Override
    public boolean isInvalidated() {
        AdLog.d("shown:"+mShown);
        return mShown;
    }

    @Override
    public String getAdID() {
        return adId;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public String getPlatform() {
        return "admob";
    }

    @Override
    public void setHeight(int height) {

    }
}
