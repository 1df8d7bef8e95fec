package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: why an ad could not load or show. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
