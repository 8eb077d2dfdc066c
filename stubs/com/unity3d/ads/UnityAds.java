// Stand-in for the Unity Ads SDK: an ad service is not rebuilt here. A load answers on the main
// looper with a plain test ad, or fails before initialize and for an empty id; show starts and
// completes the video at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class UnityAds {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static String sGameId;

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId) {
        Log.i("UnityAds", "initialize " + gameId);
        sGameId = gameId;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        sHandler.post(() -> {
            if (TextUtils.isEmpty(sGameId)) {
                listener.onUnityAdsFailedToLoad(placementId, "not initialized");
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, "no placement id");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        sHandler.post(() -> {
            Log.i("UnityAds", "show " + placementId + " on " + activity);
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, true);
        });
    }
}
