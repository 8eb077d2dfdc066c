/*
 * Checks that a placement marked for auto-refresh loads again after 60 simulated seconds while the
 * game activity is resumed. It must not refresh while the activity is paused, nor at all after
 * shutdown.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;

import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.ad.MyAdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Alone in its class: the first started activity starts the loader's refresh. */
@RunWith(RobolectricTestRunner.class)
public class AutoRefreshTest {

    @Test
    public void refreshesNamedPlacementsWhileInFrontUntilShutdown() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        useConfig(placement("top", "all", unit("admob", "ca-app-pub-8/banner", "banner", 0)));
        AdManager.instance().setAutoRefresh("top");
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        AdManager.instance().loadAd("top", MyAdSize.SMALLBANNER, recorder);
        idle();
        // After 60 more seconds one refresh has run, so the recorder holds the first request and
        // load plus one repeat: four calls.
        idleFor(60);
        assertEquals(Arrays.asList("requested ca-app-pub-8/banner", "loaded ca-app-pub-8/banner",
                "requested ca-app-pub-8/banner", "loaded ca-app-pub-8/banner"), recorder.calls);

        // While paused, no refresh runs, so the count stays at four.
        game.pause();
        idleFor(60);
        assertEquals(4, recorder.calls.size());
        game.resume();
        // After shutdown there is still no refresh across two intervals, even though the activity
        // is resumed.
        AdManager.instance().shutdown();
        idleFor(120);
        assertEquals(4, recorder.calls.size());
    }
}
