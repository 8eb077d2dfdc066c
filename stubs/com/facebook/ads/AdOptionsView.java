// Stand-in for Facebook Audience Network's ad choices view: an empty row that keeps its settings.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    private int mIconColor;
    private boolean mSingleIcon;

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setIconColor(int color) {
        mIconColor = color;
    }

    public void setSingleIcon(boolean singleIcon) {
        mSingleIcon = singleIcon;
    }
}
