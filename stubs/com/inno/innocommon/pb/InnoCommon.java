// Stand-in for the InnoCommon analytics client: the analytics server is not reachable here, so
// each call is logged under the tag "InnoCommon".
package com.inno.innocommon.pb;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class InnoCommon {
    private static final String TAG = "InnoCommon";

    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static void register(String userAttribute) {
        Log.i(TAG, "register " + userAttribute);
    }

    public static void customEvent(String group, String event, Map<String, String> values) {
        // Sorted, so that one event always logs the same line; a null value is written as "null".
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            sorted.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Log.i(TAG, "customEvent " + group + " " + event + " " + sorted);
    }
}
