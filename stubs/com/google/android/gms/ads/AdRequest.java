// Stand-in for Google Mobile Ads' ad request; it carries its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected final List<String> mTestDevices = new ArrayList<>();

    public static class Builder {
        private final AdRequest mRequest = new AdRequest();

        public Builder addTestDevice(String deviceId) {
            mRequest.mTestDevices.add(deviceId);
            return this;
        }

        /**
         * In this stub build returns the builder's single request, so test devices added
         * afterwards still reach it and repeated builds share one object; Google Mobile Ads builds
         * a new request on each call.
         */
        public AdRequest build() {
            return mRequest;
        }
    }
}
