package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK: hears how a rewarded ad's load went. */
public abstract class RewardedAdLoadCallback {
}
