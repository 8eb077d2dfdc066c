package com.jaltalor.pocketbuild;

import android.provider.Settings;

/**
 * BaseApplication on a device that has an Android ID, which Robolectric's settings lack
 * (robolectric.properties names it).
 */
public class DeviceApplication extends BaseApplication {
    static final String ANDROID_ID = "9774d56d682e549c";

    @Override
    public void onCreate() {
        Settings.System.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
