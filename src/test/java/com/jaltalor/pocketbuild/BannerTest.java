/*
 * Robolectric tests for banner and native ad views: showing them over the Unity player, turning
 * each MyAdSize into a banner size in dp, choosing the large or small native layout by size, and
 * the device ID hash. load() asks AdManager for one ad with a fresh Recorder, runs main-looper
 * work, and returns the first ad delivered.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.ad.AdmobAdapter;
import com.jaltalor.pocketbuild.ad.MyAd;
import com.jaltalor.pocketbuild.ad.MyAdSize;
import com.jaltalor.pocketbuild.util.ConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void showsTheNativeAndTheBannerOverThePlayer() {
        ConfigLoader.instance().loadConfig(RuntimeEnvironment.getApplication(), null);
        AdManager.instance().onConfigUpdate();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.showBanner(com.jaltalor.pocketbuild.ad.AdConst.NATIVE);
        idle();
        // Child 0 of the content frame is the Unity player, and the ad container sits at child 1.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        UnifiedNativeAdView nativeView = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Test ad ca-app-pub-YOUR_ADMOB_NATIVE_ID", ((TextView) nativeView.getHeadlineView()).getText().toString());
        assertTrue(nativeView.findViewById(R.id.ad_media) != null);
        assertTrue(sent("attr=ga_ad_show_native, id=, platform=admob"));

        // A second placement replaces the native view inside the same container, leaving one
        // child, an AdView.
        useConfig(placement("bottom", "all", unit("admob", "ca-app-pub-3/banner", "banner", 0)));
        activity.showBanner("bottom");
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(AdView.class, container.getChildAt(0).getClass());
        assertTrue(sent("attr=ga_ad_show_bottom, id=, platform=admob"));
    }

    @Test
    public void bannerSizesAndIdsMapToTheAdmobOrPublisherClasses() {
        useConfig(placement("b", "all", unit("admob", "ca-app-pub-4/banner", "banner", 0)),
                placement("x", "all", unit("adx", "/6499/banner", "banner", 0)));
        // Expected sizes are in dp. SMARTBANNER is expected at 320 by 50 here, and NATIVESIZE at
        // 300 by 250 like MEDIUMRECTANGLE.
        assertBanner("b", MyAdSize.SMALLBANNER, 320, 50);
        assertBanner("b", MyAdSize.SMARTBANNER, 320, 50);
        assertBanner("b", MyAdSize.BIGBANNER, 320, 100);
        assertBanner("b", MyAdSize.MEDIUMRECTANGLE, 300, 250);
        assertBanner("b", MyAdSize.NATIVESIZE, 300, 250);
        // A custom size passes through as given, and the adx unit builds a PublisherAdView.
        MyAd adx = assertBanner("x", new MyAdSize(200, 80), 200, 80);
        assertEquals("adx", adx.getPlatform());
        assertEquals(PublisherAdView.class, adx.getAdView().getClass());
    }

    private static MyAd assertBanner(String placement, MyAdSize size, int width, int height) {
        MyAd ad = load(placement, size);
        View banner = ((ViewGroup) ad.getAdView()).getChildAt(0);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Layout params are in pixels: dp times density, truncated. At density 1.5, a width of 320
        // becomes 480.
        assertEquals((int) (width * density), banner.getLayoutParams().width);
        assertEquals((int) (height * density), banner.getLayoutParams().height);
        return ad;
    }

    @Test
    public void nativeSizesPickTheLargeOrSmallLayout() {
        useConfig(placement("n", "all", unit("adx", "/6499/native", "native", 0)));
        UnifiedNativeAdView large = (UnifiedNativeAdView) load("n", new MyAdSize(300, 250)).getAdView();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // A 300 by 250 size gets the large layout, whose media height is 140 dp rounded to pixels:
        // at density 2, that is 280.
        assertEquals((int) (140 * density + 0.5f), large.findViewById(R.id.ad_media).getLayoutParams().height);
        assertEquals(View.GONE, large.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, large.getAdvertiserView().getVisibility());
        assertEquals(View.VISIBLE, large.getBodyView().getVisibility());

        UnifiedNativeAdView nativeSize = (UnifiedNativeAdView) load("n", MyAdSize.NATIVESIZE).getAdView();
        // NATIVESIZE has the same numbers yet its media height differs from 140 dp by more than
        // one pixel, so it is given a different layout.
        assertNotEquals(140 * density, nativeSize.findViewById(R.id.ad_media).getLayoutParams().height, 1);

        // 320 by 100 gets the small layout, which has neither a media view nor a store view.
        MyAd small = load("n", new MyAdSize(320, 100));
        assertEquals("admob", small.getPlatform());
        assertNull(small.getAdView().findViewById(R.id.ad_media));
        assertNull(((UnifiedNativeAdView) small.getAdView()).getStoreView());
    }

    @Test
    public void theDeviceIdIsTheAndroidIdsMd5As32HexDigits() throws Exception {
        // The expected ID is the MD5 of the Android ID the test application sets, read as an
        // unsigned number. Comparing BigIntegers ignores leading zeros, while the regex requires
        // exactly 32 upper-case hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(DeviceApplication.ANDROID_ID.getBytes());
        String id = AdmobAdapter.getDeviceId(RuntimeEnvironment.getApplication());
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(new BigInteger(1, md5), new BigInteger(id, 16));
    }

    private static MyAd load(String placement, MyAdSize size) {
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        AdManager.instance().loadAd(placement, size, recorder, false);
        idle();
        // get(0) throws if the load delivered no ad, so a failed load fails the caller's test
        // here.
        return recorder.ads.get(0);
    }
}
