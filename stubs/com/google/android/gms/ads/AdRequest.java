// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here). With no ad server
// behind the stand-in, a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The id is ignored in this stub, unlike the SDK, whose builder records it as a test
         * device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
