// Stand-in for the push client's utilities: the main process is the one named after the package.
package com.innotech.itfcmlib.utils;

import android.app.Application;
import android.content.Context;

public class Utils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
