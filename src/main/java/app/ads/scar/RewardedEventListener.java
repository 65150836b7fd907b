/*
 * Handles the rewarded-ad reward callback from Google Mobile Ads; onUserEarnedReward takes no
 * action.
 */
package app.ads.scar;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public final class RewardedEventListener extends RewardedAdCallback {

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
