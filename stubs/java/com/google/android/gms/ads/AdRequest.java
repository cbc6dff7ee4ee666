/*
 * Stand-in for the Google Mobile Ads SDK: no ad network can be reached here, and the served SDK needs
 * AndroidX, which clashes with the support library. A "loaded" ad is blank.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The device id is ignored in this stub, while the SDK's builder records it so that device
         * is served test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
