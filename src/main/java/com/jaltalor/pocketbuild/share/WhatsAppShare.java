/*
 * Sends text through an ACTION_SEND intent bound to the WhatsApp package, after checking that
 * package is installed. The url argument becomes the chooser title and is not placed in the
 * message itself.
 */
package com.jaltalor.pocketbuild.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaltalor.pocketbuild.UnityPlayerActivity;

public class WhatsAppShare {
    private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String TAG = "WhatsAppShare";

    public boolean shareImg(Context context, String url, String desc) {

        if (UnityPlayerActivity.isAppInstalled(WHATSAPP_PACKAGE_NAME)) {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
            // setPackage limits the chooser to that app's share targets.
            sendIntent.setPackage(WHATSAPP_PACKAGE_NAME);

            try {
                // Any failure to launch is caught and turned into false.
                context.startActivity(Intent.createChooser(sendIntent, url));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            Log.e(TAG, "whatsapp 没有安装");
            return false;
        }
    }
}
