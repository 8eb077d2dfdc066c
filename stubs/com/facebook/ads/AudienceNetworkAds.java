// Stand-in for Facebook Audience Network's set-up class: an ad service is not rebuilt here. Its ads
// process is the app's process name with the suffix ":adnw".
package com.facebook.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static boolean isInAdsProcess(Context context) {
        return (context.getPackageName() + ":adnw").equals(Application.getProcessName());
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize " + context.getPackageName());
    }
}
