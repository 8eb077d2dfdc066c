/*
 * Builds Facebook native ads that are shown as interstitials or splash screens, and turns their
 * callbacks into AdapterCallback events. One listener object is set both as the ad listener and as
 * the interstitial listener of the created ad, so load, click, display and dismissal all reach the
 * same callback. Only the INT and SPLASH native types are handled here; other loads fall back to
 * the base class.
 */
package com.jaltalor.pocketbuild.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;

/**
 * Facebook广告加载类：原生插屏与开屏
 */
public class FacebookAdapter extends MediationAdapter {

    @Override
    public void loadNative(Context context, String adId, MyAdSize adSize, NativeType type, AdShowOption option, AdapterCallback callback) {
        FacebookAdListener listener = new FacebookAdListener(callback);
        com.facebook.ads.NativeAd nativeAd;
        if (type == NativeType.INT) {
            FBNativeIntAd ad = new FBNativeIntAd(context, adId, option);
            ad.setIntAdListener(listener);
            nativeAd = ad;
        } else if (type == NativeType.SPLASH) {
            FBSplashAd ad = new FBSplashAd(context, adId, option);
            ad.setIntAdListener(listener);
            nativeAd = ad;
        } else {
            // The base class fails this load as not supported.
            super.loadNative(context, adId, adSize, type, option, callback);
            return;
        }
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }

    /**
     * Load results and clicks come from the native ad; display and dismissal from the ad
     * activity, which is reported as impression and close.
     */
    private static class FacebookAdListener implements NativeAdListener, InterstitialAdListener {
        private final AdapterCallback mCallback;

        FacebookAdListener(AdapterCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The cast takes the loaded Ad to be one of the ad objects built in loadNative, used
            // as MyAd.
            mCallback.onAdLoaded((MyAd) ad);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            mCallback.onError(new MyAdError(adError.getErrorCode(), adError.getErrorMessage()));
        }

        @Override
        public void onAdClicked(Ad ad) {
            mCallback.onAdClicked();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            mCallback.onAdImpression();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            mCallback.onAdClosed();
        }
    }
}
