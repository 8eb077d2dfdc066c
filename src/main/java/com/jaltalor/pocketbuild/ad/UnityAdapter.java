/*
 * Loads Unity Ads placements for interstitial and reward units, initializing the SDK before this
 * adapter's first load. A successful load yields a UnityIntAd that keeps the placement ID, the
 * reward flag and the load's callback, so show events reach the same slot callback that got the
 * load. Showing marks the ad used and maps Unity's start and complete events to impression,
 * completed, rewarded and closed.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads加载类：插屏与激励视频
 */
public class UnityAdapter extends MediationAdapter {

    private boolean mInitialized = false;

    @Override
    public void loadInt(Context context, String adId, AdapterCallback callback) {
        load(context, adId, false, callback);
    }

    @Override
    public void loadReward(Activity activity, String adId, AdapterCallback callback) {
        load(activity, adId, true, callback);
    }

    private void load(Context context, String adId, final boolean reward, final AdapterCallback callback) {
        // Initialization runs once per adapter instance, with the game ID from AdConst, just
        // before the first load.
        if (!mInitialized) {
            UnityAds.initialize(context, AdConst.UNITY_GAMEID);
            mInitialized = true;
        }
        UnityAds.load(adId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                callback.onAdLoaded(new UnityIntAd(placementId, reward, callback));
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, String message) {
                // Unity gives no numeric code here, so failures carry -1 with Unity's message.
                callback.onError(new MyAdError(-1, message));
            }
        });
    }

    private static class UnityIntAd extends IntAd {
        private final String mAdId;
        private final boolean mReward;
        private final AdapterCallback mCallback;

        UnityIntAd(String adId, boolean reward, AdapterCallback callback) {
            mAdId = adId;
            mReward = reward;
            mCallback = callback;
        }

        @Override
        public void show() {
            // Without an activity argument, the ad shows on AdManager's current activity.
            show(AdManager.instance().getActivity());
        }

        @Override
        public void show(Activity activity) {
            // Marked shown before calling Unity, so the cache does not hand this ad out again even
            // if showing fails.
            mShown = true;
            UnityAds.show(activity, mAdId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowStart(String placementId) {
                    mCallback.onAdImpression();
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, boolean completed) {
                    // A video watched to the end counts as completed, and as rewarded for a reward ad.
                    if (completed) {
                        mCallback.onAdCompleted();
                        if (mReward) {
                            mCallback.onAdRewarded();
                        }
                    }
                    // Closed comes after completed and rewarded, and is also sent when the video
                    // was not watched to the end.
                    mCallback.onAdClosed();
                }
            });
        }

        @Override
        public String getAdID() {
            return mAdId;
        }

        @Override
        public String getPlatform() {
            return "unity";
        }
    }
}
