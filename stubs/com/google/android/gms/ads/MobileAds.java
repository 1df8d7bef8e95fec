package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/** Stand-in for Google Mobile Ads: initialising calls back, through the main looper, with no adapters. */
public final class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Empty map, unlike real adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
