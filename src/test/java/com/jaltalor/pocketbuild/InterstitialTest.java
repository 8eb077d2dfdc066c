/*
 * Robolectric tests for interstitial and reward placements on the game activity: each platform's
 * show cycle, falling through layers, and the answer when every layer fails. setUp builds the game
 * activity, runs pending work and drops the activities it started, so intent checks see only what
 * a test itself triggers.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltalor.pocketbuild.ad.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        // Drops intents started during start-up, so getNextStartedActivity below returns the one
        // from the facebook ad.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void showsEachKindOfInterstitialAndRewards() {
        useConfig(placement("admob_i", "all", unit("admob", "ca-app-pub-1/int", "int", 0)),
                placement("adx_i", "all", unit("adx", "/6499/int", "int", 0)),
                placement("fb_i", "content", unit("facebook", "fb-int", "nativeint", 0)),
                placement("unity_i", "all", unit("unity", "unity-int", "int", 0)),
                placement("reward_a", "all", unit("admob", "ca-app-pub-1/reward", "reward", 0)),
                placement("reward_u", "all", unit("unity", "unity-reward", "reward", 0)));

        // fb_i is left out because it opens an activity instead of showing in place; it is checked
        // separately below.
        for (String name : new String[]{"admob_i", "adx_i", "unity_i", "reward_a", "reward_u"}) {
            activity.showAd(name);
            idle();
        }
        // Shown once, then closed and preloaded again without showing.
        assertEquals(Arrays.asList("request", "fill", "show", "impression", "close", "request", "fill"), adEvents("admob_i"));
        assertTrue(sent("attr=ga_ad_show_admob_i, id=, platform=admob"));
        assertTrue(sent("attr=ga_ad_show_adx_i, id=, platform=adx"));
        // Video ads also report playvideofinished, and reward placements add reward after it and
        // before close.
        assertEquals(Arrays.asList("request", "fill", "show", "impression", "playvideofinished", "close", "request", "fill"),
                adEvents("unity_i"));
        assertEquals(Arrays.asList("request", "fill", "show", "impression", "playvideofinished", "reward", "close", "request", "fill"),
                adEvents("reward_a"));
        assertEquals(Arrays.asList("request", "fill", "show", "impression", "playvideofinished", "reward", "close", "request", "fill"),
                adEvents("reward_u"));

        activity.showAd("fb_i");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeIntAdActivity.class.getName(), intent.getComponent().getClassName());
        // Placement settings reach the activity as intent extras: ad ID, clickable area and
        // close-button size.
        assertEquals("fb-int", intent.getStringExtra("adid"));
        assertEquals("content", intent.getStringExtra("clickable_area"));
        assertEquals(30, intent.getIntExtra("closebutton_size", 0));
        assertTrue(sent("attr=ga_ad_show_fb_i, id=, platform=facebook"));
    }

    @Test
    public void aFailedLayerFallsThroughAndTheLoadedSlotNearestTheTopWins() {
        // Layer 0's empty admob ID fails with error 1, so layer 1 is tried. Its facebook unit
        // fills, so layer 2 is never requested.
        useConfig(placement("fall", "all", unit("admob", "", "int", 0), unit("facebook", "fb-1", "nativeint", 1),
                unit("adx", "/1/b", "int", 2), unit("admob", "ca-app-pub-2", "int", 2)));
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        AdManager.instance().loadIntAd("fall", recorder);
        idle();
        assertEquals(Arrays.asList("requested ", "error 1 ", "requested fb-1", "loaded fb-1"), recorder.calls);

        // Both layer-1 units are requested together, and the adx one, listed first, is the one
        // reported.
        useConfig(placement("fall", "all", unit("facebook", "", "nativeint", 0),
                unit("adx", "/1/b", "int", 1), unit("admob", "ca-app-pub-2", "int", 1)));
        recorder.calls.clear();
        AdManager.instance().loadIntAd("fall", recorder);
        idle();
        assertEquals(Arrays.asList("requested ", "error 1001 ", "requested /1/b", "requested ca-app-pub-2", "loaded /1/b"),
                recorder.calls);
    }

    @Test
    public void allLayersFailingReportsFailureAfterTheStateIsFailed() {
        // Every layer fails: layer 0 with error 1 from the empty admob ID, and each later layer
        // with error -1.
        useConfig(placement("none", "all", unit("admob", "", "int", 0), unit("facebook", "fb-2", "int", 1),
                unit("vungle", "v-1", "int", 2), unit("unity", "u-1", "banner", 3)));
        TestSupport.Recorder recorder = new TestSupport.Recorder() {
            @Override
            public void onError(com.jaltalor.pocketbuild.ad.MyAdError error, com.scratch.goldentime.common.bean.AdConfigBean.AdConfig.AdUnit adUnit) {
                super.onError(error, adUnit);
                // A retry from the last error starts afresh; one from an earlier error waits for the running load.
                if (calls.size() < 12) {
                    AdManager.instance().loadIntAd("none", this);
                }
            }
        };
        AdManager.instance().loadIntAd("none", recorder);
        idle();
        assertEquals(Arrays.asList("requested ", "error 1 ", "requested fb-2", "error -1 fb-2", "requested v-1", "error -1 v-1",
                "requested u-1", "error -1 u-1", "requested ", "error 1 ", "requested fb-2", "error -1 fb-2",
                "requested v-1", "error -1 v-1", "requested u-1", "error -1 u-1"), recorder.calls);
    }
}
