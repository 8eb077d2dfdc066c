/*
 * Robolectric tests for how AdManager reads ad config and keeps ads per placement: the bundled
 * config and a broken update, how long a cached ad lives, which listener a running load answers,
 * and the answers for disabled or unknown placements. Each test installs its own placements
 * through useConfig. The Recorder listener keeps one string per callback, so whole call sequences
 * can be compared.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;

import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.ad.MyAdSize;
import com.jaltalor.pocketbuild.util.ConfigLoader;
import com.scratch.goldentime.common.bean.AdConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    @Test
    public void loadsTheBundledConfigAndKeepsTheLastOnABrokenOne() {
        ConfigLoader loader = ConfigLoader.instance();
        // A null JSON string makes the loader read the bundled config. The test expects five
        // placements in this order and a 60-second refresh interval.
        loader.loadConfig(RuntimeEnvironment.getApplication(), null);
        AdConfigBean.AdConfig bundled = loader.getAdConfig();
        List<String> names = new ArrayList<>();
        bundled.placements.forEach(p -> names.add(p.name));
        assertEquals(Arrays.asList("splash_int", "game_int", "result_native", "native", "reward_video"), names);
        assertEquals(60, bundled.getAd_refresh_interval());
        assertEquals("ca-app-pub-YOUR_ADMOB_INT_ID", bundled.placements.get(1).units.get(0).ad_id);

        // Truncated JSON leaves the previous config in place as the very same object, rather than
        // clearing it.
        loader.loadConfig(RuntimeEnvironment.getApplication(), "{\"placements\": [");
        assertSame(bundled, loader.getAdConfig());
        assertEquals("only", useConfig(placement("only", "all")).placements.get(0).name);
    }

    @Test
    public void servesTheCacheUntilItIsShownOrRemoved() {
        useConfig(placement("c", "all", unit("admob", "ca-app-pub-5/int", "int", 0), unit("adx", "/6499/int", "int", 0)));
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        // The first load requests both layer-0 units, and the admob one fills first and is
        // reported.
        AdManager.instance().loadIntAd("c", recorder);
        idle();
        // While that ad is cached, a second load answers at once with the same object, logged as
        // cached.
        AdManager.instance().loadIntAd("c", recorder);
        assertSame(recorder.ads.get(0), recorder.ads.get(1));
        // Showing and closing the admob ad frees its slot. The next load is then answered from the
        // adx unit already loaded in the same layer.
        recorder.ads.get(1).show();
        idle();
        AdManager.instance().loadIntAd("c", recorder);
        // After removeCache, loading starts over and requests both units again.
        AdManager.instance().removeCache("c");
        AdManager.instance().loadIntAd("c", recorder);
        idle();
        assertEquals(Arrays.asList("requested ca-app-pub-5/int", "requested /6499/int", "loaded ca-app-pub-5/int",
                "loaded ca-app-pub-5/int cached", "closed ca-app-pub-5/int", "loaded /6499/int cached",
                "requested ca-app-pub-5/int", "requested /6499/int", "loaded ca-app-pub-5/int"), recorder.calls);

        // A config update drops the cached layers.
        useConfig(placement("c", "all", unit("admob", "ca-app-pub-5/int", "int", 0)));
        recorder.calls.clear();
        // A single request and no cached answer show that the new config dropped what the old one
        // had loaded.
        AdManager.instance().loadIntAd("c", recorder);
        assertEquals(Collections.singletonList("requested ca-app-pub-5/int"), recorder.calls);
    }

    @Test
    public void aRunningLoadAnswersTheNewListenerAndARemovedListenerHearsNothing() {
        useConfig(placement("r", "all", unit("admob", "ca-app-pub-6/banner", "banner", 0)));
        TestSupport.Recorder first = new TestSupport.Recorder();
        TestSupport.Recorder second = new TestSupport.Recorder();
        // Two loads of one placement before it fills: the first listener sees only the request and
        // the second gets the loaded ad, so a running load answers the latest listener.
        AdManager.instance().loadAd("r", MyAdSize.SMALLBANNER, first);
        AdManager.instance().loadAd("r", MyAdSize.SMALLBANNER, second);
        idle();
        assertEquals(Collections.singletonList("requested ca-app-pub-6/banner"), first.calls);
        assertEquals(Collections.singletonList("loaded ca-app-pub-6/banner"), second.calls);

        TestSupport.Recorder removed = new TestSupport.Recorder();
        AdManager.instance().loadAd("r", MyAdSize.SMALLBANNER, removed, false);
        // Once the listener is removed, the finished load reaches no one, and the recorder keeps
        // only its request.
        AdManager.instance().removeAdListener("r");
        idle();
        assertEquals(Collections.singletonList("requested ca-app-pub-6/banner"), removed.calls);
    }

    @Test
    public void aDisabledPlacementAnswersErrorZeroAndAnUnknownOneNothing() {
        // Placement on has one enabled admob unit and one disabled facebook unit, while placement
        // off is disabled as a whole.
        useConfig(placement("on", "all", unit("admob", "ca-app-pub-7", "int", 0),
                        "{\"platform\":\"facebook\",\"ad_id\":\"f\",\"enable\":false,\"type\":\"nativeint\",\"layer\":0}"),
                "{\"name\":\"off\",\"enable\":false,\"units\":[" + unit("unity", "u", "int", 0) + "]}");
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        AdManager.instance().loadIntAd("off", recorder);
        AdManager.instance().loadAd("off", MyAdSize.SMALLBANNER, recorder);
        AdManager.instance().loadIntAd("missing", recorder);
        AdManager.instance().loadAd("missing", MyAdSize.SMALLBANNER, recorder);
        // A disabled placement answers error 0 with a null unit for both load kinds, and an
        // unknown name gets no callback at all, hence only two entries.
        assertEquals(Arrays.asList("error 0 null", "error 0 null"), recorder.calls);

        // A platform is needed only through an enabled unit in an enabled placement: admob is
        // needed, facebook has only a disabled unit, and unity sits only in a disabled placement.
        assertTrue(AdManager.instance().isAdPlatformNeeded("admob"));
        assertFalse(AdManager.instance().isAdPlatformNeeded("facebook"));
        assertFalse(AdManager.instance().isAdPlatformNeeded("unity"));
    }
}
