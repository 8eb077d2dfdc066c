// Stand-in for Google Mobile Ads' interstitial: an ad service is not rebuilt here. A load answers
// on the main looper, failing with ERROR_CODE_INVALID_REQUEST for an empty id; show has nothing to
// display, so it reports the impression and the close at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                mAdListener.onAdLoaded();
            }
        });
    }

    public void show() {
        mHandler.post(() -> {
            mAdListener.onAdImpression();
            mAdListener.onAdClosed();
        });
    }
}
