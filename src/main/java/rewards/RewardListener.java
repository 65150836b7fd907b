package rewards;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** admob's reward listener: the server credits the reward through server-side verification, so nothing happens here. */
public final class RewardListener implements OnUserEarnedRewardListener {

    /**
     * Left empty: the server credits the reward, so crediting it here too would count it twice.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }
}
