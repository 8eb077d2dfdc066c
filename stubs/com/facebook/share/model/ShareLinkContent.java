// Stand-in for the Facebook share SDK's link content: the title, description and link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private String mContentTitle;
    private String mContentDescription;
    private Uri mContentUrl;

    public String getContentTitle() {
        return mContentTitle;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentTitle(String title) {
            mContent.mContentTitle = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            mContent.mContentDescription = description;
            return this;
        }

        public Builder setContentUrl(Uri url) {
            mContent.mContentUrl = url;
            return this;
        }

        /**
         * In this stub build hands back the builder's single instance, so setter calls after build
         * still change it and two builds give the same object; the Facebook SDK's build makes a
         * new content each time.
         */
        public ShareLinkContent build() {
            return mContent;
        }
    }
}
