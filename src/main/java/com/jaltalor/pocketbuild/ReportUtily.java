/*
 * Static helpers that forward analytics events. Ad events and custom events go to InnoCommon as
 * string maps. A named event goes to both AppsFlyer and Firebase. Custom event names are also
 * stored as Bugly crash-report user data.
 */
package com.jaltalor.pocketbuild;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inno.innocommon.pb.InnoCommon;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.WeakHashMap;

public class ReportUtily {

    public static void setUserId(String uid) {
        InnoCommon.setUserId(uid);
    }

    public static void setRegister(String userAttribute) {
        InnoCommon.register(userAttribute);
    }

    /**
     * Every ad event is sent under the fixed name ga_ad in group AdModule. The specific event
     * travels in the attr value, and uid is sent as adid.
     */
    public static void sendAdEvent(String userAttribute, String customEvent, String platform, String uid) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("platform", platform);
        map.put("adid", uid);
        map.put("id", userAttribute);
        map.put("attr", customEvent);
        map.put("type", "ad");
        InnoCommon.customEvent("AdModule", "ga_ad", map);
    }


    /**
     * Unlike the overload above, the caller's event name becomes the event itself. The way value
     * records the flag: true gives "1" and false gives "2".
     */
    public static void sendAdEvent(String userAttribute, String customEvent, String platform, String uid, boolean way_one) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("platform", platform);
        map.put("adid", uid);
        map.put("id", userAttribute);
        map.put("attr", customEvent);
        map.put("type", "ad");
        map.put("way", way_one ? "1" : "2");
        InnoCommon.customEvent("AdModule", customEvent, map);
    }

    public static void sendThirdPartyEvent(Context context, String eventName) {
        // The same name goes to AppsFlyer and to Firebase, with no parameters to either.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }

    public static void sendAdEventError(String customGroup, String customEvent, String platform, String uid, int errorcode, String msg) {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("platform", platform);
        map.put("adid", uid);
        // The numeric code is sent as text, so -1 becomes "-1".
        map.put("error_code", String.valueOf(errorcode));
        map.put("error", msg);
        InnoCommon.customEvent(customGroup, customEvent, map);
    }

    /**
     * Sends with an empty group name, then stores the event name under the Bugly key customEvent
     * so that later crash reports can show it.
     */
    public static void sendCustomEvent(Context context, String eventname, WeakHashMap<String, String> data) {
        InnoCommon.customEvent("", eventname, data);
        CrashReport.putUserData(context, "customEvent", eventname);
    }

}
