package com.jaltalor.pocketbuild.share;

import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.jaltalor.pocketbuild.UnityPlayerActivity;

public class MessengerShare {
    private static final String MESSENGER_PACKAGE_NAME = "com.facebook.orca";
    private static final String TAG = "MessengerShare";

    /**
     * Builds the link only when the app under MESSENGER_PACKAGE_NAME is installed. Otherwise it
     * logs, shows nothing and returns false.
     */
    public boolean shareImg(MessageDialog messageDialog, String url, String title, String desc) {

        if (UnityPlayerActivity.isAppInstalled(MESSENGER_PACKAGE_NAME)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(title) //分享出去的标题描述
                    .setContentDescription(desc) //分享当片描述
                    .setContentUrl(Uri.parse(url)) //分享网页链接地址
                    .build();
            messageDialog.show(content);
            return true;
        } else {
            Log.e(TAG, "Messenger 没有安装");
            return false;
        }
    }
}
