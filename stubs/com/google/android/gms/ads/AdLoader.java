// Stand-in for Google Mobile Ads' native ad loader: an ad service is not rebuilt here. A load
// answers on the main looper with a plain test UnifiedNativeAd made from its ad unit id, or fails
// with ERROR_CODE_INVALID_REQUEST for an empty id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String mAdUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mLoadedListener;
    private AdListener mAdListener;

    private AdLoader(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                mLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(mAdUnitId));
            }
        });
    }

    public static class Builder {
        private final AdLoader mLoader;

        public Builder(Context context, String adUnitId) {
            mLoader = new AdLoader(adUnitId);
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mLoader.mLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mLoader.mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return mLoader;
        }
    }
}
