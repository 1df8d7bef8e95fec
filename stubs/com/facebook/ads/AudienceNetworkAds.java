package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network: there is no SDK to set up here. */
public final class AudienceNetworkAds {

    /**
     * This does nothing here, unlike Audience Network, which sets up its SDK.
     */
    public static void initialize(Context context) {
    }
}
