/*
 * Loads Google Mobile Ads banners, native ads, interstitials and rewarded videos and hands each
 * loaded ad to an AdapterCallback, wrapped in the app's own ad types. Ad unit ids that start with
 * "ca-app-pub" go through the AdMob classes and are tagged "admob". Other ids go through the
 * Publisher (Ad Manager) classes and are tagged "adx", except for native and rewarded ads, which
 * always use AdMob requests. In DEV_MODE every request registers the current device as a test
 * device, using the hashed id from getDeviceId. AdmobAdListener turns close, click, impression and
 * failure events into callback calls and reports failures to Bugly; each load method supplies its
 * own loaded handler.
 */
package com.jaltalor.pocketbuild.ad;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jaltalor.pocketbuild.BuildConfig;
import com.jaltalor.pocketbuild.R;
import com.jaltalor.pocketbuild.util.DisplayUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Admob广告加载类
 */
public class AdmobAdapter extends MediationAdapter {

    /**
     * The banner view is built, given its size and unit id, and loaded asynchronously. The
     * callback gets a result only through the listener, so the listener must be set before loadAd.
     * For example, "ca-app-pub-…" gives an AdView tagged "admob", while any other id gives a
     * PublisherAdView tagged "adx".
     */
    @Override
    public void loadBanner(final Context context, final String adId, final MyAdSize size, final AdapterCallback callback) {
        if (isAdmobAd(adId)) {
            final AdView adview = new com.google.android.gms.ads.AdView(context);
            AdRequest.Builder builder = new AdRequest.Builder();
            if (BuildConfig.DEV_MODE) {
                builder.addTestDevice(getDeviceId(context));
            }
            adview.setAdSize(convertAdSizeForAdmob(size));
            adview.setAdUnitId(adId);
            // Only onAdLoaded is overridden here; AdmobAdListener handles every other event. The
            // banner view itself is wrapped, with null for the native-ad object, since banners
            // have none.
            adview.setAdListener(new AdmobAdListener(callback) {
                @Override
                public void onAdLoaded() {
                    NativeAd ad = new NativeAd(adview, null, "admob", adId);
                    mCallback.onAdLoaded(ad);
                }
            });
            adview.loadAd(builder.build());
        } else {
            final PublisherAdView adView = new PublisherAdView(context);
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            if (BuildConfig.DEV_MODE) {
                builder.addTestDevice(getDeviceId(context));
            }
            // PublisherAdView takes a varargs list of accepted sizes; exactly one converted size
            // is passed here.
            adView.setAdSizes(convertAdSizeForAdmob(size));
            adView.setAdUnitId(adId);
            adView.setAdListener(new AdmobAdListener(callback) {
                @Override
                public void onAdLoaded() {
                    NativeAd ad = new NativeAd(adView, null, "adx", adId);
                    mCallback.onAdLoaded(ad);
                }
            });
            adView.loadAd(builder.build());
        }
    }

    /**
     * The AdLoader is configured for unified native ads under adId and always uses a plain
     * AdRequest, whatever the id prefix. On success the ad is rendered into a view chosen by
     * adSize before it reaches the callback. Failures and other events go through AdmobAdListener.
     */
    @Override
    public void loadNative(final Context context, final String adId, final MyAdSize adSize, NativeType type, AdShowOption option, final AdapterCallback callback) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, adId);


        // The AdChoices icon is placed in the top-left corner of the ad.
        builder.withNativeAdOptions(new NativeAdOptions.Builder()

                                            // Methods in the NativeAdOptions.Builder class can be
                                            // used here to specify individual options settings.
                                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                            .build());

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The view is fully populated before the callback fires, so the receiver gets a
                // view it can attach straight away, together with the native-ad object.
                UnifiedNativeAdView unifiedNativeAdView = populateUnifiedNativeAdView(context, unifiedNativeAd, adSize);
                NativeAd ad = new NativeAd(unifiedNativeAdView, unifiedNativeAd, "admob", adId);
                callback.onAdLoaded(ad);
            }
        });

        // The listener is used without an onAdLoaded override; the loaded event for native ads
        // comes from the forUnifiedNativeAd listener above.
        builder.withAdListener(new AdmobAdListener(callback));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (BuildConfig.DEV_MODE) {
            adRequestBuilder.addTestDevice(getDeviceId(context));
        }


        // build() is called only after the options, the native-ad listener and the ad listener are
        // all set, so the loader carries all of them.
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequestBuilder.build());
    }

    /**
     * Interstitials follow the same prefix split as banners. An AdMob id yields an AdmobIntAd and
     * any other id a PublisherInterstitialAd wrapped in AdxIntAd; both reach the callback only
     * after they have loaded.
     */
    @Override
    public void loadInt(final Context context, final String adId, final AdapterCallback callback) {
        if (isAdmobAd(adId)) {
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdmobAdListener(callback) {
                @Override
                public void onAdLoaded() {
                    AdLog.d("admob int ad loaded");
                    AdmobIntAd ad = new AdmobIntAd(interstitialAd);
                    mCallback.onAdLoaded(ad);
                }
            });

            AdRequest.Builder builder = new AdRequest.Builder();
            if (BuildConfig.DEV_MODE) {
                builder.addTestDevice(getDeviceId(context));
            }
            interstitialAd.loadAd(builder.build());

        } else {
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdmobAdListener(callback) {
                @Override
                public void onAdLoaded() {
                    AdLog.d("admob int ad loaded");
                    AdxIntAd ad = new AdxIntAd(interstitialAd);
                    mCallback.onAdLoaded(ad);
                }
            });
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            if (BuildConfig.DEV_MODE) {
                builder.addTestDevice(getDeviceId(context));
            }
            interstitialAd.loadAd(builder.build());
        }
    }

    /**
     * Uses the SDK's shared rewarded-video instance, so the listener set here replaces any
     * listener set on it by an earlier call. SDK events map to callback events: started becomes an
     * impression, leaving the app becomes a click, onRewarded becomes a reward and completion
     * becomes completed. The opened event is ignored.
     */
    @Override
    public void loadReward(final Activity activity, final String adId, final AdapterCallback callback) {

        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AdLog.d("admob reward ad loaded");
                AdmobRewardAd ad = new AdmobRewardAd(rewardedVideoAd, adId);
                callback.onAdLoaded(ad);
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
                callback.onAdImpression();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                callback.onAdRewarded();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                callback.onAdClicked();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                callback.onError(new MyAdError(errorCode, adMobError2Msg(errorCode)));
                // Unlike the other formats, rewarded load failures go to Bugly only when the
                // default locale's country is not "CN". For example, zh_CN skips the report and
                // en_US sends it.
                if (!Locale.getDefault().getCountry().equals("CN")) {
                    CrashReport.postCatchedException(new Throwable("Admob rewarded: " + adMobError2Msg(errorCode)));
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                callback.onAdCompleted();
            }
        });

        AdRequest.Builder builder = new AdRequest.Builder();
        if (BuildConfig.DEV_MODE) {
            builder.addTestDevice(getDeviceId(activity));
        }

        // The rewarded instance has no unit id set on it; the id is passed with each load instead.
        rewardedVideoAd.loadAd(adId, builder.build());
    }

    /**
     * 将AdSize转化成admob参数
     *
     * @param size
     * @return
     */
    private AdSize convertAdSizeForAdmob(MyAdSize size) {
        // BIGBANNER maps to LARGE_BANNER, and both SMALLBANNER and SMARTBANNER map to BANNER.
        // MEDIUMRECTANGLE and NATIVESIZE map to MEDIUM_RECTANGLE. Any other size becomes a custom
        // AdSize from its width and height; for example, 320×100 becomes new AdSize(320, 100).
        // size must be non-null, since equals is called on it.
        if (size.equals(MyAdSize.BIGBANNER)) {
            return AdSize.LARGE_BANNER;
        } else if (size.equals(MyAdSize.SMALLBANNER)) {
            return AdSize.BANNER;
        } else if (size.equals(MyAdSize.SMARTBANNER)) {
            return AdSize.BANNER;
        } else if (size.equals(MyAdSize.MEDIUMRECTANGLE) || size.equals(MyAdSize.NATIVESIZE)) {
            return AdSize.MEDIUM_RECTANGLE;
        } else {
            return new AdSize(size.width, size.height);
        }
    }

    /**
     * Reads ANDROID_ID and returns its MD5 digest as 32 uppercase hex digits. This is the form
     * passed to addTestDevice on every request in DEV_MODE. If hashing throws, the raw id is
     * returned instead, cut to at most 32 characters.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AdLog.i("android_id:" + androidId);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(androidId.getBytes(), 0, androidId.length());
            // BigInteger(1, …) treats the digest as positive, and %032X zero-pads it, so a digest
            // that starts with a zero byte still gives 32 digits.
            androidId = String.format("%032X", new BigInteger(1, md5.digest()));
        } catch (Throwable t) {
            androidId = androidId.substring(0, androidId.length() > 32 ? 32 : androidId.length());
        }
        AdLog.d("deviceid:" + androidId);
        return androidId;
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param context
     * @param nativeAd the object containing the ad's assets
     */
    private UnifiedNativeAdView populateUnifiedNativeAdView(Context context, UnifiedNativeAd nativeAd, MyAdSize adSize) {
        // Inflates the large or the small native layout, binds each asset view to the native-ad
        // view and fills it from the ad. setNativeAd is called only after all of that.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Native size or tall enough sizes use the large layout with a media view.
        boolean largeNative = false;
        // The large layout with a media view is used for NATIVESIZE or for any size at least
        // AdConst.MIN_NATIVE_AD_HEIGHT_DP tall; everything else gets the small layout.
        if (adSize.equals(MyAdSize.NATIVESIZE) || adSize.height >= AdConst.MIN_NATIVE_AD_HEIGHT_DP) {
            largeNative = true;
        }

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflater.inflate(largeNative ?
                                                                                                 R.layout.ad_unified : R.layout.ad_unified_small, null, false);
        if (largeNative) {
            MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
            mediaView.setVisibility(View.VISIBLE);
            unifiedNativeAdView.setMediaView(mediaView);
            // For a tall custom size the media view gets the requested height minus 110 dp,
            // converted to pixels with AdManager's context. For example, a height of 300 gives a
            // 190 dp media view. NATIVESIZE keeps the height the layout defines.
            if (!adSize.equals(MyAdSize.NATIVESIZE)) {
                ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(AdManager.instance().getContext(), adSize.height - 110);
                mediaView.setLayoutParams(layoutParams);
            }
        }

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        // Store and price views are registered and filled only for the large layout; the later
        // price and store checks sit under the same condition.
        if (largeNative) {
            unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
            unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        }
        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing body, call-to-action, rating and advertiser views are made INVISIBLE, so
            // they keep their space and the layout does not shift.
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // A missing icon is set to GONE instead, so it collapses and gives its space to its
            // neighbours.
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (largeNative) {
            if (nativeAd.getPrice() == null) {
                unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, after every asset view is registered and filled, so the SDK ties
        // the ad to the finished views.
        unifiedNativeAdView.setNativeAd(nativeAd);

        return unifiedNativeAdView;
    }

    /**
     * Decides the AdMob or Publisher path only by the "ca-app-pub" prefix; a null adId would throw
     * here.
     */
    private boolean isAdmobAd(String adId) {
        return adId.startsWith("ca-app-pub");
    }

    /**
     * Shared base listener that forwards close, click, impression and failure events to the
     * callback held in mCallback. Subclasses add onAdLoaded; the native loader uses it without
     * one.
     */
    private static class AdmobAdListener extends AdListener {

        protected AdapterCallback mCallback;

        public AdmobAdListener(AdapterCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onAdClosed() {
            mCallback.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The callback is told first, with the error code and its message; after that a
            // Throwable carrying the message is posted to Bugly without any locale check.
            mCallback.onError(new MyAdError(errorCode, adMobError2Msg(errorCode)));
            CrashReport.postCatchedException(new Throwable("Admob: " + adMobError2Msg(errorCode)));
        }

        @Override
        public void onAdClicked() {
            mCallback.onAdClicked();
        }

        @Override
        public void onAdImpression() {
            mCallback.onAdImpression();
        }
    }

    /**
     * Get admob error definition
     *
     * @param error
     * @return
     */
    private static String adMobError2Msg(int error) {
        // Maps the four AdRequest error codes to short text; any other code gives "unknown error".
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "interval error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "no fill";
            default:
                return "unknown error";

        }
    }


}
