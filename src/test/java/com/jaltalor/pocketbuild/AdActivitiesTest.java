/*
 * Robolectric tests for the full-screen ad activities: the splash ad started by the game activity,
 * the native interstitial's countdown close button, and which native-ad views take clicks for each
 * clickable area. show() lets an ad start its activity from a fresh launcher. The intent that
 * launcher recorded is then built into the real activity, so each test drives the same intent the
 * app would.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltalor.pocketbuild.ad.AdShowOption;
import com.jaltalor.pocketbuild.ad.FBNativeIntAd;
import com.jaltalor.pocketbuild.ad.FBSplashAd;
import com.jaltalor.pocketbuild.ad.MyAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdActivitiesTest {
    /**
     * Order matters: index i lines up with expected[i] in assertClickable, so call to action comes
     * first and media last.
     */
    private static final int[] VIEWS = {R.id.native_ad_call_to_action, R.id.native_ad_body, R.id.native_ad_title,
            R.id.native_ad_icon, R.id.native_ad_media};

    @Test
    public void theSplashAdIsShownAndItsSkipIsReportedToTheGame() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
        // After the idle, the game activity is expected to have started the splash activity, and
        // that intent is taken here.
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
        splash.get().findViewById(R.id.native_ad_call_to_action).performClick();
        splash.get().findViewById(R.id.close_ad).performClick();
        assertTrue(splash.get().isFinishing());
        assertTrue(sent("ga_ad {adid=YOUR_FACEBOOK_SPLASH_ID, attr=ga_ad_skip_openint, id=, platform=facebook, type=ad}"));
        assertTrue(logged("Unity", "UnitySendMessage Main Camera OnSkipSplashAd SkipSplashAd"));
        splash.pause().stop().destroy();
        idle();
        // One full show cycle followed by a new request and fill means the placement loads again
        // once the splash closes.
        assertEquals(Arrays.asList("request", "fill", "show", "impression", "click", "close", "request", "fill"),
                adEvents("splash_int"));
    }

    @Test
    public void theNativeInterstitialIgnoresBackUntilItsCountdownEnds() {
        ActivityController<NativeIntAdActivity> controller = show(new FBNativeIntAd(launcher(), "fb-1", new AdShowOption("all", 40)));
        NativeIntAdActivity activity = controller.get();
        View close = activity.findViewById(R.id.close_ad);
        // The 40 passed as the close-button size becomes the close view's layout width as given.
        assertEquals(40, close.getLayoutParams().width);

        // Back is ignored during the countdown: the activity stays open and the close button stays
        // hidden.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, close.getVisibility());
        // By six seconds the countdown has ended. Close now shows, the countdown text hides, and
        // the next back press finishes the activity.
        TestSupport.idleFor(6);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_count_down_text_view).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClickableViewsFollowTheClickableArea() {
        // Expected flags follow VIEWS order: call to action, body, title, icon, media. With
        // content, the native interstitial keeps only call to action and media clickable, while
        // the splash keeps every view but media. With button, both keep only the call to action.
        assertClickable(new FBNativeIntAd(launcher(), "fb-a", new AdShowOption("all", 30)), true, true, true, true, true);
        assertClickable(new FBNativeIntAd(launcher(), "fb-c", new AdShowOption("content", 30)), true, false, false, false, true);
        assertClickable(new FBNativeIntAd(launcher(), "fb-o", new AdShowOption("button", 30)), true, false, false, false, false);
        assertClickable(new FBSplashAd(launcher(), "sp-a", new AdShowOption("all", 60)), true, true, true, true, true);
        assertClickable(new FBSplashAd(launcher(), "sp-c", new AdShowOption("content", 60)), true, true, true, true, false);
        assertClickable(new FBSplashAd(launcher(), "sp-o", new AdShowOption("button", 60)), true, false, false, false, false);
    }

    /**
     * The failure message carries the ad ID and view index, so a wrong flag points at one view.
     */
    private static void assertClickable(MyAd ad, boolean... expected) {
        Activity activity = show(ad).get();
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals(ad.getAdID() + " view " + i, expected[i], activity.findViewById(VIEWS[i]).hasOnClickListeners());
        }
    }

    /**
     * Each call builds a new, fully set-up Activity, so intents started by one ad never mix with
     * another's.
     */
    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the ad as the app does and starts the activity it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> show(MyAd ad) {
        Activity launcher = launcher();
        ad.show(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
