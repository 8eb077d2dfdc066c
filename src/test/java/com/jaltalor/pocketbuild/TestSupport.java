/*
 * Analytics are read back from Robolectric's ShadowLog under the tag InnoCommon, so only lines
 * logged in the running test are seen, in log order. Ad configs are built as JSON text with single
 * quotes. useConfig turns these into double quotes before ConfigLoader parses them and AdManager
 * is told. installPlayServices registers the binder from adIdService for the advertising id bind
 * intent. The looper helpers run what ad and service callbacks posted to the main thread.
 */
package com.jaltalor.pocketbuild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.jaltalor.pocketbuild.ad.AdManager;
import com.jaltalor.pocketbuild.ad.MyAd;
import com.jaltalor.pocketbuild.ad.MyAdError;
import com.jaltalor.pocketbuild.ad.MyAdListener;
import com.jaltalor.pocketbuild.util.ConfigLoader;
import com.scratch.goldentime.common.bean.AdConfigBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared test steps: the analytics the app sent, ad configs, the main looper, and Play services.
 */
public final class TestSupport {
    /**
     * Takes the second word after customEvent, e.g. InstallReferrer from "customEvent Homepage
     * InstallReferrer {…}"; a space must follow that word.
     */
    private static final Pattern EVENT = Pattern.compile("customEvent \\S* (\\S+) ");
    private static final Pattern ATTR = Pattern.compile("attr=(ga_ad_\\w+)");

    private TestSupport() {
    }

    /** What InnoCommon was sent, a line a call. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InnoCommon")) {
            events.add(item.msg);
        }
        return events;
    }

    public static boolean sent(String fragment) {
        return events().stream().anyMatch(event -> event.contains(fragment));
    }

    /** The ga_ad_* events of a placement in order, whichever ReportUtily call sent them. */
    public static List<String> adEvents(String placement) {
        List<String> names = new ArrayList<>();
        for (String event : events()) {
            Matcher attr = ATTR.matcher(event);
            Matcher name = attr.find() ? attr : EVENT.matcher(event);
            // When attr= matched, that match is used as it stands; calling find on it again would
            // search for a second match.
            if (name == attr || name.find()) {
                String eventName = name.group(1);
                if (eventName.startsWith("ga_ad_") && eventName.endsWith("_" + placement)) {
                    // Strips the ga_ad_ prefix and the _placement suffix: ga_ad_request_home with
                    // placement home gives substring(6, 13), which is request.
                    names.add(eventName.substring(6, eventName.length() - placement.length() - 1));
                }
            }
        }
        return names;
    }

    public static boolean logged(String tag, String fragment) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(fragment));
    }

    public static void idle() {
        // Runs tasks already due on the main looper, which is where the ad stubs post their load
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        // Moves the looper clock ahead, running delayed tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String unit(String platform, String adId, String type, int layer) {
        // Arguments are pasted in unescaped, so they must not hold quotes; unit("p1", "id1",
        // "banner", 1) gives
        // {'platform':'p1','ad_id':'id1','enable':true,'type':'banner','layer':1}.
        return "{'platform':'" + platform + "','ad_id':'" + adId + "','enable':true,'type':'" + type + "','layer':" + layer + "}";
    }

    public static String placement(String name, String clickableArea, String... units) {
        return "{'name':'" + name + "','enable':true,'clickable_area':'" + clickableArea + "','closebutton_size':30,'units':["
                + String.join(",", units) + "]}";
    }

    /** Loads a config of these placements and tells AdManager, as a config update does. */
    public static AdConfigBean.AdConfig useConfig(String... placements) {
        // Refresh interval and load timeout are fixed at 60 and 30; passing no placements gives an
        // empty array.
        String json = "{'ad_refresh_interval':60,'ad_load_timeout':30,'placements':[" + String.join(",", placements) + "]}";
        ConfigLoader.instance().loadConfig(RuntimeEnvironment.getApplication(), json.replace('\'', '"'));
        // AdManager is told only after the load, so it sees the new config.
        AdManager.instance().onConfigUpdate();
        return ConfigLoader.instance().getAdConfig();
    }

    /** Installs the Play Store and binds an advertising id service that answers id and flag. */
    public static void installPlayServices(String adId, boolean limitAdTracking) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(playStore);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Binds for exactly this intent connect to the returned binder under this component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), adIdService(adId, limitAdTracking));
    }

    public static Binder adIdService(String adId, boolean limitAdTracking) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every reply begins with the no-exception header, as an AIDL reply does, then the
                // value.
                reply.writeNoException();
                // Code 1 answers the id; any other code answers the limit flag as 1 or 0.
                if (code == 1) {
                    reply.writeString(adId);
                } else {
                    reply.writeInt(limitAdTracking ? 1 : 0);
                }
                return true;
            }
        };
    }

    /** Records a listener's calls as short lines. */
    public static class Recorder extends MyAdListener {
        /**
         * Lines such as "requested id1", "loaded id1 cached", "error 3 id1" or "closed id1", in
         * call order.
         */
        public final List<String> calls = new ArrayList<>();
        public final List<MyAd> ads = new ArrayList<>();

        @Override
        public void onAdRequested(AdConfigBean.AdConfig.AdUnit adUnit) {
            calls.add("requested " + adUnit.ad_id);
        }

        @Override
        public void onAdLoaded(MyAd ad, boolean cache) {
            ads.add(ad);
            calls.add("loaded " + ad.getAdID() + (cache ? " cached" : ""));
        }

        @Override
        public void onError(MyAdError error, AdConfigBean.AdConfig.AdUnit adUnit) {
            calls.add("error " + error.errCode + " " + adUnit.ad_id);
        }

        @Override
        public void onAdClosed(AdConfigBean.AdConfig.AdUnit adUnit) {
            calls.add("closed " + adUnit.ad_id);
        }
    }
}
