/*
 * Starts the application and the launcher activity under Robolectric and checks how they are wired
 * together: the application class, the push receiver, AdManager's current activity, the platforms
 * needed, the Unity player as content, the start-up ad requests, the splash ad and the advertising
 * ID. It then prints a one-line summary and every recorded analytics event.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.innotech.itfcmlib.ITPushClient;
import com.jaltalor.pocketbuild.ad.AdManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start, and the README's start command: prints what it started. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheAppAndTheLauncherActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The advertising ID set here is awaited by polling below, because getGaid() is still
        // empty right after start-up.
        TestSupport.installPlayServices("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();

        assertTrue(app instanceof BaseApplication);
        assertTrue(ITPushClient.getPushReceiver() instanceof MyReceive);
        assertSame(activity, AdManager.instance().getActivity());
        assertTrue(AdManager.instance().isAdPlatformNeeded("facebook"));
        // Child 0 of the content frame must be the Unity player itself.
        Object content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(sent("attr=ga_ad_request_splash_int"));
        assertTrue(sent("attr=ga_ad_request_game_int"));

        idle();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(sent("ga_ad_fill_game_int"));
        // Polls up to 250 times at 20 ms each, about five seconds, running main-looper work every
        // round; an empty string means the ID has not arrived yet.
        for (int i = 0; i < 250 && AdManager.instance().getGaid().isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", AdManager.instance().getGaid());

        System.out.println("Started " + app.getClass().getSuperclass().getSimpleName() + " (" + app.getPackageName()
                + "), push receiver " + ITPushClient.getPushReceiver().getClass().getSimpleName()
                + ", launcher " + activity.getClass().getSimpleName() + " showing " + content.getClass().getSimpleName()
                + ", splash ad in " + splash.getComponent().getShortClassName()
                + ", advertising id " + AdManager.instance().getGaid());
        // Each recorded analytics event is printed on its own indented line.
        TestSupport.events().forEach(event -> System.out.println("  InnoCommon " + event));

        // A recreated launcher, not the destroyed one, is what the ads show on.
        assertSame(controller.recreate().get(), AdManager.instance().getActivity());
    }
}
