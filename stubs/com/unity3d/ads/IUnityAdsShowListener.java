// Stand-in for the Unity Ads SDK's show listener; completed is true when the video was watched to
// the end.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowComplete(String placementId, boolean completed);
}
