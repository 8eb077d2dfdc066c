/*
 * Counts resumed activities through application lifecycle callbacks, so any code can ask whether
 * the app is in the foreground.
 */
package com.jaltalor.pocketbuild.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is resumed. get() registers it with the application
 * once.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground sInstance;
    /**
     * Goes up on each resume and down on each pause. Only transitions after registration in get
     * are counted, and the other callbacks do nothing.
     */
    private int mResumed = 0;

    public static Foreground get(Context context) {
        // The single instance is created and registered on the first call; later calls return it
        // and ignore their context.
        if (sInstance == null) {
            sInstance = new Foreground();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public boolean isForeground() {
        return mResumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mResumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
