package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: the ad formats a signal is asked for. */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
