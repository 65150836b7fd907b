/*
 * Shows the rewarded ad held in GlobalAds.rewardedAd when one is loaded, then hides the button on
 * every click, whether or not an ad was there.
 */
package promo;

import android.app.Activity;
import android.view.View;

import com.applovin.exoplayer2.a.PrizeDispatcher;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.offers.GlobalAds;

public final class FabRewardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final FloatingActionButton fab;

    public FabRewardClickListener(Activity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.fab = fab;
    }

    @Override
    public final void onClick(View v) {
        if (GlobalAds.rewardedAd != null) {
            GlobalAds.rewardedAd.show(activity, new PrizeDispatcher(activity, 12));
            // Clearing the shared slot keeps the same ad from being shown again;
            // RewardLoadCallback fills it on its next successful load.
            GlobalAds.rewardedAd = null;
        }
        fab.setVisibility(View.GONE);
    }
}
