// Stand-in for Google Mobile Ads' native ad options; it keeps where the ad choices icon goes.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;

    private int mAdChoicesPlacement;

    public static class Builder {
        private final NativeAdOptions mOptions = new NativeAdOptions();

        public Builder setAdChoicesPlacement(int placement) {
            mOptions.mAdChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return mOptions;
        }
    }
}
