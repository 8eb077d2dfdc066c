/*
 * Wraps a loaded Publisher interstitial, tagged "adx". show() sets the inherited mShown flag
 * before displaying, and the id comes from the wrapped ad's unit id.
 */
package com.jaltalor.pocketbuild.ad;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdxIntAd extends IntAd {

    PublisherInterstitialAd mAd;

    public AdxIntAd(PublisherInterstitialAd ad) {
        mAd=ad;
    }

    @Override
    public void show() {
        mShown=true;
        mAd.show();
    }

    @Override
    public String getAdID() {
        return mAd.getAdUnitId();
    }

    @Override
    public String getPlatform() {
        return "adx";
    }
}
