/*
 * Shows a Facebook share dialog for a link titled with the given text, returning true as soon as
 * show is called, whatever the user then does.
 */
package com.jaltalor.pocketbuild.share;

import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare {
    public boolean shareImage(ShareDialog shareDialog, String url, String text) {


        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(text) //分享出去的标题描述
                .setContentUrl(Uri.parse(url)) //分享网页链接地址
                .build();
        shareDialog.show(content);
        return true;
    }
}
