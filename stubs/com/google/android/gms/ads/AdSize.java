package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: an ad's size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
