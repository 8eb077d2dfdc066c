/*
 * Tests reporting: how ReportAdListener retries a failing placement in rounds, and how ReportUtily
 * forwards user, register, ad, third-party and custom events to the logged and sent outputs.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.util.ReportAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.WeakHashMap;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void retriesThreeTimesWhilePreloadingThenStartsANewRound() {
        // An empty admob ID makes every request fail with error 1.
        TestSupport.useConfig(TestSupport.placement("bad", "all", TestSupport.unit("admob", "", "int", 0)));
        ReportAdListener preload = new ReportAdListener("bad", true);
        AdManager.instance().loadIntAd(preload);
        idle();
        // A preloading listener records one failure plus three retries, four fail events per
        // round. Loading again starts a new round, which brings the total to eight.
        assertEquals(Collections.frequency(adEvents("bad"), "fail"), 4);
        AdManager.instance().loadIntAd(preload);
        idle();
        assertEquals(Collections.frequency(adEvents("bad"), "fail"), 8);
        // A listener that is not preloading makes only one attempt, adding a single failure for
        // nine in all.
        AdManager.instance().loadIntAd(new ReportAdListener("bad", false));
        idle();
        assertEquals(Collections.frequency(adEvents("bad"), "fail"), 9);
        // The failure report has an empty category before the event name and carries code 1 with
        // the text invalid request.
        assertTrue(sent("customEvent  ga_ad_fail_bad {adid=, error=invalid request, error_code=1, platform=admob}"));
    }

    @Test
    public void reportUtilyForwardsEachCall() {
        Application app = RuntimeEnvironment.getApplication();
        ReportUtily.setUserId("u-1");
        ReportUtily.setRegister("new");
        ReportUtily.sendAdEvent("7", "ga_ad_click_x", "admob", "ad-1");
        // The form with a boolean names the event after its attr and adds way=1, while the shorter
        // form sends it under ga_ad.
        ReportUtily.sendAdEvent("7", "ga_ad_show_x", "adx", "ad-2", true);
        ReportUtily.sendAdEventError("Ads", "ga_ad_fail_x", "facebook", "ad-3", 3, "no fill");
        // One third-party event is expected in both the AppsFlyer and the Firebase Analytics logs.
        ReportUtily.sendThirdPartyEvent(app, "level_up");
        WeakHashMap<String, String> data = new WeakHashMap<>();
        data.put("level", "3");
        ReportUtily.sendCustomEvent(app, "build_done", data);

        assertTrue(logged("InnoCommon", "setUserId u-1"));
        assertTrue(logged("InnoCommon", "register new"));
        assertTrue(sent("customEvent AdModule ga_ad {adid=ad-1, attr=ga_ad_click_x, id=7, platform=admob, type=ad}"));
        assertTrue(sent("customEvent AdModule ga_ad_show_x {adid=ad-2, attr=ga_ad_show_x, id=7, platform=adx, type=ad, way=1}"));
        assertTrue(sent("customEvent Ads ga_ad_fail_x {adid=ad-3, error=no fill, error_code=3, platform=facebook}"));
        assertTrue(logged("AppsFlyer", "trackEvent level_up"));
        assertTrue(logged("FirebaseAnalytics", "logEvent level_up"));
        assertTrue(sent("customEvent  build_done {level=3}"));
    }
}
