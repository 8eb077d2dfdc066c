/*
 * Ad contract that AdLoader caches and callers show. Full-screen ads show over an activity, while
 * banner and native ads expose a view.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 各平台广告的统一接口
 */
public interface MyAd {

    void show();

    void show(Activity activity);

    void destroy();

    void destroy(Context context);

    /**
     * 广告已展示或失效，不能再从缓存取用
     */
    boolean isInvalidated();

    String getAdID();

    /**
     * Banner与原生广告的视图，全屏广告为null
     */
    View getAdView();

    String getPlatform();

    void setHeight(int height);
}
