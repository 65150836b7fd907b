// Stand-in for AppLovin MAX (not served): the rewarded ad callbacks that the app implements.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    // Optional in the SDK: the app's screens implement them or not.
    default void onRewardedVideoStarted(MaxAd ad) {
    }

    default void onRewardedVideoCompleted(MaxAd ad) {
    }
}
