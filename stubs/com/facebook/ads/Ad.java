package com.facebook.ads;

/** Stand-in for Audience Network, an ad service not reached here: an ad. */
public interface Ad {
}
