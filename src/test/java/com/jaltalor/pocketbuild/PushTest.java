/*
 * Tests the push receiver the application registers. Received and clicked messages are reported as
 * analytics events, a click reopens the game activity, and a received guid sets the member ID as
 * alias when one is set. A second test checks that only the main process registers the receiver,
 * not its :adnw or :remote processes.
 */
package com.jaltalor.pocketbuild;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.innotech.itfcmlib.ITPushClient;
import com.innotech.itfcmlib.bean.ITMessage;
import com.innotech.itfcmlib.receiver.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void reportsPushesOpensTheGameAndBindsTheAlias() {
        Application app = RuntimeEnvironment.getApplication();
        PushReceiver receiver = ITPushClient.getPushReceiver();

        receiver.onMessageReceived(app, new ITMessage("new parts"));
        assertTrue(sent("customEvent pushbar pu_push_success {type=tap, value=new parts}"));

        receiver.onMessageClicked(app, new ITMessage("come back"));
        assertTrue(sent("customEvent pushbar pu_push_click {type=tap, value=come back}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TOP brings back an existing game activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());

        // member_id is static, so the test resets it to empty afterwards; with an empty ID,
        // setting the alias fails.
        UnityPlayerActivity.member_id = "10086";
        receiver.onReceiveGuid(app, "guid-1");
        assertTrue(logged("it_push", "setAlias onSuccess msg:10086"));
        UnityPlayerActivity.member_id = "";
        receiver.onReceiveGuid(app, "guid-2");
        assertTrue(logged("it_push", "setAlias onFail"));
    }

    @Test
    public void registersThePushReceiverOnlyInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the receiver set at start-up, so the null checks below show that onCreate
        // registered nothing.
        ITPushClient.registerPushReciver(null);
        ShadowApplication.setProcessName(app.getPackageName() + ":adnw");
        app.onCreate();
        assertNull(ITPushClient.getPushReceiver());
        ShadowApplication.setProcessName(app.getPackageName() + ":remote");
        app.onCreate();
        assertNull(ITPushClient.getPushReceiver());
        ShadowApplication.setProcessName(app.getPackageName());
        app.onCreate();
        assertTrue(ITPushClient.getPushReceiver() instanceof MyReceive);
    }
}
