/*
 * Stand-in for the Google Mobile Ads SDK: no ad network can be reached here, and the served SDK needs
 * AndroidX, which clashes with the support library. A "loaded" ad is blank.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads a blank ad at once; a listener already set hears onAdLoaded. */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the blank ad, which closes at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        // The close comes at once, inside show. The SDK instead shows a full-screen ad and calls
        // onAdClosed only when the user dismisses it.
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
