/*
 * Base callback that adapters use to report load results and ad events. Every method is an empty
 * no-op, so subclasses override only the events they need.
 */
package com.jaltalor.pocketbuild.ad;

public class AdapterCallback {

    /**
     * 平台广告请求加载成功
     */
    public void onAdLoaded(MyAd ad){};

    /**
     * 平台广告加载出错
     */
    public void onError(MyAdError errorCode){};

    /**
     *  广告被关闭
     */
    public void onAdClosed(){};

    /**
     *  广告被点击
     */
    public void onAdClicked(){};

    /**
     * 广告曝光了。。。
     */
    public void onAdImpression(){};

    public void onAdRewarded(){};

    public void onAdCompleted(){};
}
