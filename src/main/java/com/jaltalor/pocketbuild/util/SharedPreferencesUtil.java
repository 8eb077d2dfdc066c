/*
 * Reads and writes boolean flags in the app's private preferences file, which is named after the
 * package. Each call fetches the preferences again through AdManager's context, so AdManager must
 * already hold a context before any get or set.
 */
package com.jaltalor.pocketbuild.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.pocketbuild.ad.AdManager;

/**
 * The app's preferences, opened through AdManager's context.
 */
public class SharedPreferencesUtil {

    /**
     * Holder idiom: INSTANCE is built on the first get() call, and JVM class initialization makes
     * that creation thread-safe.
     */
    private static class SingleInstanceHolder {
        private static SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    }

    public static SharedPreferencesUtil get() {
        return SingleInstanceHolder.INSTANCE;
    }

    private SharedPreferences preferences() {
        Context context = AdManager.instance().getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
