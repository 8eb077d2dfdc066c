/*
 * Opens the Twitter composer with the given text and link, but only when
 * UnityPlayerActivity.isAppInstalled reports the Twitter package. Returns true once the composer
 * is shown, and false when the app is missing.
 */
package com.jaltalor.pocketbuild.share;

import android.content.Context;
import android.util.Log;

import com.jaltalor.pocketbuild.UnityPlayerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class TwitterShare {
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String TAG = "TwitterShare";


    public boolean shareImg(Context context, String url, String desc) {

        if (UnityPlayerActivity.isAppInstalled(TWITTER_PACKAGE_NAME)) {

            try {
                new TweetComposer.Builder(context)
                        .text(desc)
                        .url(new URL(url))
                        .show();
            } catch (MalformedURLException e) {
                // new URL throws for a string without a known protocol; the composer is then not
                // shown and false is returned.
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            Log.e(TAG, "Twitter 没有安装");
            return false;
        }
    }
}
