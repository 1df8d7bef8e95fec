package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads: the state of each ad network adapter, by name. */
public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
