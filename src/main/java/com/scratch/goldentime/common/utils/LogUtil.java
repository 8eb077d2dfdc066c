/*
 * Thin wrapper over android.util.Log: debug lines take the caller's tag, while errors always log
 * under the fixed tag LogUtil.
 */
package com.scratch.goldentime.common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
