package com.jaltalor.pocketbuild;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import com.jaltalor.pocketbuild.ad.AdManager;
import com.innotech.itfcmlib.ITPushClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsTheAppAndTheLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("app " + app + " activity " + activity + " receiver " + ITPushClient.getPushReceiver());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("next " + next);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
    }
}
