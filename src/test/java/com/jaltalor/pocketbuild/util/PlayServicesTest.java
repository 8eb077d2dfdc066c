/*
 * Checks GoogleAdIdUtil's advertising id read and InstallReferrerConnector's referrer report under
 * Robolectric shadows. The id test expects a throw on the main thread, then null off it until Play
 * services are faked, then the faked id. It also checks AdvertisingIdProxy's limit flag. The
 * referrer test makes the bind fail once, then lets it reach a fake service that counts reads. It
 * checks for one read at start, a report 15 seconds later, and no read on a second connect.
 */
package com.jaltalor.pocketbuild.util;

import static com.jaltalor.pocketbuild.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.jaltalor.pocketbuild.TestSupport;
import com.jaltalor.pocketbuild.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    @Test
    public void readsTheAdvertisingIdAndLimitFlagOffTheMainThreadOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(IllegalStateException.class, () -> GoogleAdIdUtil.getAdvertisingIdInfo(app));
        assertNull(offMainThread(app));
        TestSupport.installPlayServices("ad-id-1", true);
        assertEquals("ad-id-1", offMainThread(app).getAdvertisingId());

        assertTrue(new GoogleAdIdUtil.AdvertisingIdProxy(adIdService("a", true)).isLimitAdTrackingEnabled(true));
        assertFalse(new GoogleAdIdUtil.AdvertisingIdProxy(adIdService("a", false)).isLimitAdTrackingEnabled(true));
        Binder broken = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                throw new IllegalStateException("dead");
            }
        };
        // A binder that throws still yields an answer, true here, which is the value passed in.
        assertTrue(new GoogleAdIdUtil.AdvertisingIdProxy(broken).isLimitAdTrackingEnabled(true));
    }

    /**
     * Runs the read on its own thread, since the main thread is refused, and idles the main looper
     * between polls so Robolectric can deliver the service connection; 250 polls of 20 ms wait
     * about 5 seconds before get blocks.
     */
    private static GoogleAdIdUtil.AdInfo offMainThread(Application app) throws Exception {
        FutureTask<GoogleAdIdUtil.AdInfo> task = new FutureTask<>(() -> GoogleAdIdUtil.getAdvertisingIdInfo(app));
        new Thread(task).start();
        for (int i = 0; i < 250 && !task.isDone(); i++) {
            Thread.sleep(20);
            idle();
        }
        return task.get();
    }

    @Test
    public void reportsTheInstallReferrerOnce15SecondsLater() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.installPlayServices("ad-id-2", false);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = service.getPackageName();
        resolveInfo.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        // With the action unbindable, the first connect binds nothing.
        shadowOf(app).declareActionUnbindable(intent.getAction());
        InstallReferrerConnector.getInstance().getConnect(app);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // The unbindable list lives on the instrumentation shadow; clearing it lets the next bind
        // reach the fake service.
        shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().clear();
        // A one-element array so the anonymous service can count calls.
        int[] reads = {0};
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                reads[0]++;
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=ads");
                details.putLong("referrer_click_timestamp_seconds", 11);
                details.putLong("install_begin_timestamp_seconds", 22);
                return details;
            }
        });

        // Starting the activity leads to the read counted below.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
        assertEquals(1, reads[0]);
        assertFalse(sent("InstallReferrer"));
        TestSupport.idleFor(15);
        // The three fields come out as ref, referrerClickTimestampSeconds and
        // installBeginTimestampSeconds, carrying utm_source=ads, 11 and 22.
        assertTrue(sent("customEvent Homepage InstallReferrer {ref=utm_source=ads&referrerClickTimestampSeconds=11&installBeginTimestampSeconds=22}"));

        // A second connect after the report reads nothing more.
        InstallReferrerConnector.getInstance().getConnect(app);
        idle();
        assertEquals(1, reads[0]);
    }
}
