package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK: the reward a user earned. */
public interface RewardItem {
    int getAmount();
}
