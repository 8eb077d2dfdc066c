/*
 * Drives UnityPlayerActivity.share under Robolectric and checks what each target starts. Shares to
 * Twitter, WhatsApp and Messenger return false until their packages are installed, while the
 * Facebook share succeeds even though its app is never installed. Each accepted share must start
 * one ACTION_SEND intent. assertSent takes these intents off the started-activity queue in order,
 * unwrapping a chooser for the system share.
 */
package com.jaltalor.pocketbuild;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jaltalor.pocketbuild.share.ShareHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String URL = "https://example.com/build/1";

    @Test
    public void sharesToEachTargetThatIsInstalled() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(activity.share(ShareHelp.SHARE_TWITTER, URL, "title", "desc"));
        assertFalse(activity.share(ShareHelp.SHARE_WHATSAPP, URL, "title", "desc"));
        assertFalse(activity.share(ShareHelp.SHARE_MESSENGER, URL, "title", "desc"));
        for (String app : new String[]{"com.twitter.android", "com.whatsapp", "com.facebook.orca"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        // Empties the queue so assertSent sees only intents from the shares below.
        shadowOf(activity).clearNextStartedActivities();

        assertTrue(activity.share(ShareHelp.SHARE_FACEBOOK, URL, "title", "desc"));
        assertSent(activity, "com.facebook.katana", URL);
        assertTrue(activity.share(ShareHelp.SHARE_TWITTER, URL, "title", "desc"));
        assertSent(activity, "com.twitter.android", "desc " + URL);
        // A link that is not a URL makes the Twitter share fail.
        assertFalse(activity.share(ShareHelp.SHARE_TWITTER, "not a url", "title", "desc"));
        assertTrue(activity.share(ShareHelp.SHARE_WHATSAPP, URL, "title", "desc"));
        // WhatsApp gets the description alone, without the link.
        assertSent(activity, "com.whatsapp", "desc");
        assertTrue(activity.share(ShareHelp.SHARE_MESSENGER, URL, "title", "desc"));
        assertSent(activity, "com.facebook.orca", "desc " + URL);
        assertTrue(activity.share(ShareHelp.SHARE_SYSTEM, URL, "title", "desc"));
        assertSent(activity, null, "desc " + URL);
        assertFalse(activity.share(0, URL, "title", "desc"));
        // Nothing is left queued, so each accepted share started exactly one activity and the
        // rejected ones started none.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Throws if no activity was started, since the next intent is then null.
     */
    private static void assertSent(UnityPlayerActivity activity, String packageName, String text) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(packageName, intent.getPackage());
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
