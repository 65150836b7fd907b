package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK (version 19): hears a rewarded ad's reward. */
public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem rewardItem);
}
