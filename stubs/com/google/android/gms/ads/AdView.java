// Stand-in for Google Mobile Ads' banner view: an ad service is not rebuilt here. A load answers on
// the main looper with a plain test banner of the set size that shows its ad unit id, or fails
// with ERROR_CODE_INVALID_REQUEST for an empty id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView banner = new TextView(getContext());
            banner.setGravity(Gravity.CENTER);
            banner.setText("Test ad " + mAdUnitId);
            removeAllViews();
            addView(banner, new LayoutParams((int) (mAdSize.mWidth * density), (int) (mAdSize.mHeight * density)));
            mAdListener.onAdLoaded();
        });
    }
}
