/*
 * Stand-in for the Google Mobile Ads SDK: no ad network can be reached here, and the served SDK needs
 * AndroidX, which clashes with the support library. A "loaded" ad is blank.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** Full screen width; the height is the banner's usual 50dp. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int height;

    /**
     * The width is dropped in this stub, while the SDK's AdSize keeps it and returns it from
     * getWidth.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }
}
