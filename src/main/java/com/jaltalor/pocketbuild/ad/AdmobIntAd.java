/*
 * Wraps a loaded AdMob interstitial. show() sets the inherited mShown flag before displaying, and
 * the id is the ad unit id of the wrapped ad.
 */
package com.jaltalor.pocketbuild.ad;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobIntAd extends IntAd {

    InterstitialAd mAd;

    public AdmobIntAd(InterstitialAd ad) {
        mAd = ad;
    }

    @Override
    public void show() {
        mShown = true;
        mAd.show();
    }

    @Override
    public String getAdID() {
        return mAd.getAdUnitId();
    }

    @Override
    public String getPlatform() {
        return "admob";
    }
}
