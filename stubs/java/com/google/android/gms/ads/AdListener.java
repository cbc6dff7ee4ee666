/*
 * Stand-in for the Google Mobile Ads SDK: no ad network can be reached here, and the served SDK needs
 * AndroidX, which clashes with the support library. A "loaded" ad is blank.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
