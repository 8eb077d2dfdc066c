/*
 * Gates Android logcat output under one fixed tag. The flag starts false, so every call is dropped
 * until enableLog(true) is called.
 */
package com.jaltalor.pocketbuild.ad;

import android.util.Log;

public class AdLog {

    private static boolean sEnabled;
    private static final String TAG = "AdLog";

    public static void enableLog(boolean enable) {
        sEnabled = enable;
    }


    public static void d(String msg) {
        if(sEnabled)
            Log.d(TAG, msg);
    }

    public static void v(String msg) {
        if(sEnabled)
            Log.v(TAG, msg);
    }

    /**
     * The message is formatted before the flag is checked, so formatting runs even when logging is
     * off. d(String) then applies the gate.
     */
    public static void d(String msg, Object... args) {
        d(String.format(msg, args));
    }

    public static void e(String msg) {
        if(sEnabled)
            Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        if(sEnabled)
            Log.e(TAG, msg, t);
    }

    /**
     * Unlike the d and i format variants, this one checks the flag before formatting.
     */
    public static void e(String msg, Object... args) {
        if(sEnabled)
            e(String.format(msg, args));
    }

    public static void i(String msg) {
        if(sEnabled)
            Log.i(TAG, msg);
    }

    public static void i(String msg, Object... args) {
        i(String.format(msg, args));
    }
}
