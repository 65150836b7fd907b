/*
 * Runs when the rewarded ad's full-screen content is closed: it empties the shared ad slot, hides
 * the loader's button, and posts a UiTask built from the loader's activity and button to run after
 * Home.rewardDelay milliseconds.
 */
package promo;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.offers.GlobalAds;

import androidx.browser.trusted.UiTask;

public final class RewardDismissCallback extends FullScreenContentCallback {
    public final RewardLoadCallback loader;

    public RewardDismissCallback(RewardLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        GlobalAds.rewardedAd = null;
        loader.fab.setVisibility(View.GONE);
        // new Handler() binds to the calling thread's looper, so the task runs on the thread where
        // the dismissal was reported.
        new Handler().postDelayed(new UiTask(loader.activity, loader.fab, 9), Home.rewardDelay);
    }
}
