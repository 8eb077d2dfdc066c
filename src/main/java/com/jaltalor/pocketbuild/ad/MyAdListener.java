/*
 * Callbacks a caller passes to the loader. The unit argument tells which configured ad unit an
 * event belongs to.
 */
package com.jaltalor.pocketbuild.ad;

import com.scratch.goldentime.common.bean.AdConfigBean;

/**
 * 广告位的加载与展示回调；每个方法默认为空，子类只覆盖需要的事件
 */
public class MyAdListener {

    /**
     * 开始请求某个广告单元
     */
    public void onAdRequested(AdConfigBean.AdConfig.AdUnit adUnit) {}

    /**
     * 广告加载成功，cache为true表示来自缓存
     */
    public void onAdLoaded(MyAd ad, boolean cache) {}

    /**
     * Called once for each failing unit, so one waterfall can report several errors before its
     * success or final failure.
     */
    public void onError(MyAdError error, AdConfigBean.AdConfig.AdUnit adUnit) {}

    public void onAdClicked(AdConfigBean.AdConfig.AdUnit adUnit) {}

    public void onAdImpression(AdConfigBean.AdConfig.AdUnit adUnit) {}

    public void onAdClosed(AdConfigBean.AdConfig.AdUnit adUnit) {}

    public void onAdCompleted(AdConfigBean.AdConfig.AdUnit adUnit) {}

    public void onAdRewarded(AdConfigBean.AdConfig.AdUnit adUnit) {}
}
