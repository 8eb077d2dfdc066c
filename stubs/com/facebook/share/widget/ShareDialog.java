// Stand-in for the Facebook share SDK's share dialog: it hands the link and its text on as an
// ACTION_SEND intent to the Facebook app.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity mActivity;
    private final String mPackageName;

    public ShareDialog(Activity activity) {
        this(activity, "com.facebook.katana");
    }

    protected ShareDialog(Activity activity, String packageName) {
        mActivity = activity;
        mPackageName = packageName;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(mPackageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        String text = String.valueOf(content.getContentUrl());
        if (content.getContentDescription() != null) {
            text = content.getContentDescription() + " " + text;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(intent);
    }
}
