/*
 * Sets up app-wide services when a process starts. Push receiving is set up only in the main
 * process, and the ad manager in every process except the Audience Network ad process.
 */
package com.jaltalor.pocketbuild;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.jaltalor.pocketbuild.ad.AdManager;
import com.innotech.itfcmlib.ITPushClient;
import com.innotech.itfcmlib.utils.Utils;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
        if (Utils.isMainProcess(this)) {
            ITPushClient.registerPushReciver(new MyReceive());
        }
        // A null config reads the bundled data1.json.
        AdManager.instance().init(this, "", null);
    }
}
