// Stand-in for Google Mobile Ads 20+ (not served): only the members sdkoffers/admob.java calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
