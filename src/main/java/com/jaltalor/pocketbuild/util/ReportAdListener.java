/*
 * Ad listener for one placement that reports each ad lifecycle event under an event name made from
 * a prefix plus the placement, and drives reloading. While preload is true, failures trigger up to
 * three retries through onRetryAction, and the show calls do nothing. When reloadOnClose is set,
 * closing an ad switches to preload and runs onRetryAction again. A successful load resets the
 * retry count.
 */
package com.jaltalor.pocketbuild.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.pocketbuild.ReportUtily;
import com.jaltalor.pocketbuild.ad.MyAd;
import com.jaltalor.pocketbuild.ad.MyAdError;
import com.jaltalor.pocketbuild.ad.MyAdListener;
import com.scratch.goldentime.common.bean.AdConfigBean;

public class ReportAdListener extends MyAdListener {
    private String placement;
    /**
     * Retries used since the last fill or reset; stays between 0 and TRY_LOAD_AD_MAX_COUNT.
     */
    private int mTryAdTime = 0;
    private boolean preload = false;
    private boolean reloadOnClose = true;
    private static final int TRY_LOAD_AD_MAX_COUNT = 3;
    private Runnable onRetryAction;

    public ReportAdListener(String placement, boolean preload) {
        this.placement = placement;
        this.preload = preload;
    }

    public void setReloadOnClose(boolean close) {
        this.reloadOnClose = close;
    }

    public String getPlacement() {
        return placement;
    }

    public void setOnRetryAction(Runnable runnable) {
        this.onRetryAction = runnable;
    }

    @Override
    public void onAdRequested(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_request_" + placement, adUnit.platform, adUnit.ad_id);
    }

    @Override
    public void onError(MyAdError error, AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEventError("", "ga_ad_fail_" + placement, adUnit.platform, adUnit.ad_id, error.errCode, error.message);
        // Only preloading retries. With a maximum of 3, errors one to three each run
        // onRetryAction, the fourth resets the count to 0 without retrying, and the next error
        // starts over.
        if (preload) {
            if (mTryAdTime < TRY_LOAD_AD_MAX_COUNT) {
                mTryAdTime += 1;
                if (onRetryAction != null) {
                    onRetryAction.run();
                }
            } else {
                mTryAdTime = 0;
            }
        }
    }


    @Override
    public void onAdLoaded(MyAd myAd, boolean cache) {
        ReportUtily.sendAdEvent("", "ga_ad_fill_" + placement, myAd.getPlatform(), myAd.getAdID(), cache);
        // A fill clears the retry count so the next run of failures starts from 0.
        mTryAdTime = 0;
    }

    @Override
    public void onAdClicked(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_click_" + placement, adUnit.platform, adUnit.ad_id);
    }

    @Override
    public void onAdImpression(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_impression_" + placement, adUnit.platform, adUnit.ad_id);
    }

    @Override
    public void onAdClosed(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_close_" + placement, adUnit.platform, adUnit.ad_id);
        if (reloadOnClose) {
            if (onRetryAction != null) {
                // Sets preload so the reload started by the close only loads, since showAd and
                // showBanner return early while preload is true.
                preload = true;
                onRetryAction.run();
            }
        }
    }

    @Override
    public void onAdCompleted(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_playvideofinished_" + placement, adUnit.platform, adUnit.ad_id);
    }

    @Override
    public void onAdRewarded(AdConfigBean.AdConfig.AdUnit adUnit) {
        ReportUtily.sendAdEvent("", "ga_ad_reward_" + placement, adUnit.platform, adUnit.ad_id);
    }

    public void showAd(Activity activity, MyAd myAd, boolean cache) {
        // During preload the ad is neither shown nor reported as shown.
        if (preload) {
            return;
        }
        myAd.show(activity);
        ReportUtily.sendAdEvent("", "ga_ad_show_" + placement, myAd.getPlatform(), myAd.getAdID(), cache);
    }

    public void showBanner(ViewGroup container, MyAd myAd, boolean cache) {
        if (preload) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The container is emptied, and an ad view still attached elsewhere is detached first,
        // because a View can have only one parent and addView throws otherwise.
        container.removeAllViews();
        if(myAd.getAdView().getParent() != null){
            ((ViewGroup)myAd.getAdView().getParent()).removeView(myAd.getAdView());
        }
        container.addView(myAd.getAdView());
        ReportUtily.sendAdEvent("", "ga_ad_show_" + placement, myAd.getPlatform(), myAd.getAdID(), cache);
    }
}
