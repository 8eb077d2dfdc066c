// Stand-in for Google Ad Manager's ad request; it carries its test devices.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

public class PublisherAdRequest extends AdRequest {

    public static class Builder {
        private final PublisherAdRequest mRequest = new PublisherAdRequest();

        public Builder addTestDevice(String deviceId) {
            mRequest.mTestDevices.add(deviceId);
            return this;
        }

        public PublisherAdRequest build() {
            return mRequest;
        }
    }
}
