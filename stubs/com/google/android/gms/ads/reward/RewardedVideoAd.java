// Stand-in for Google Mobile Ads' rewarded video: an ad service is not rebuilt here. A load answers
// on the main looper, failing with ERROR_CODE_INVALID_REQUEST for an empty id; show has nothing to
// play, so it opens, plays to the end, rewards and closes at once.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        mHandler.post(() -> {
            mListener.onRewardedVideoAdOpened();
            mListener.onRewardedVideoStarted();
            mListener.onRewardedVideoCompleted();
            mListener.onRewarded(new RewardItem() {
            });
            mListener.onRewardedVideoAdClosed();
        });
    }

    public void destroy() {
        mListener = null;
    }

    public void destroy(Context context) {
        destroy();
    }
}
