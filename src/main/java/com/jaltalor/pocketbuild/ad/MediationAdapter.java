/*
 * Base adapter whose four load methods each fail at once with code -1 and "not supported". A
 * platform subclass overrides only the kinds it can load.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;

/**
 * 广告平台代理的基类：平台不支持的广告类型直接以"not supported"失败
 */
public abstract class MediationAdapter {

    public void loadBanner(Context context, String adId, MyAdSize size, AdapterCallback callback) {
        notSupported(callback);
    }

    public void loadNative(Context context, String adId, MyAdSize adSize, NativeType type, AdShowOption option, AdapterCallback callback) {
        notSupported(callback);
    }

    public void loadInt(Context context, String adId, AdapterCallback callback) {
        notSupported(callback);
    }

    public void loadReward(Activity activity, String adId, AdapterCallback callback) {
        notSupported(callback);
    }

    private void notSupported(AdapterCallback callback) {
        // The error reaches the callback synchronously, before the load call returns.
        callback.onError(new MyAdError(-1, "not supported"));
    }
}
