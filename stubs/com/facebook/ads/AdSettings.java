// Stand-in for Facebook Audience Network's settings: it logs what it is given.
package com.facebook.ads;

import android.util.Log;

import java.util.Arrays;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options, int country, int state) {
        Log.i("AdSettings", "data processing " + Arrays.toString(options) + " " + country + " " + state);
    }

    public static void setDebugBuild(boolean debugBuild) {
        Log.i("AdSettings", "debug build " + debugBuild);
    }
}
