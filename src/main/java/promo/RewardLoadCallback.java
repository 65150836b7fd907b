/*
 * Receives the outcome of loading a rewarded ad and keeps the button's visibility in line with it.
 * A failure hides the button and shows the error message in a long toast. A success tags the ad
 * with GlobalAds.userId for server-side verification, attaches a RewardDismissCallback that
 * reaches back to this object's activity and button, publishes the ad in GlobalAds.rewardedAd and
 * shows the button.
 */
package promo;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.offers.GlobalAds;

public final class RewardLoadCallback extends RewardedAdLoadCallback {
    public final FloatingActionButton fab;
    public final Activity activity;

    public RewardLoadCallback(Activity activity, FloatingActionButton fab) {
        this.fab = fab;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        fab.setVisibility(View.GONE);
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the toast.
        final String msg = adError.getMessage() + "" ;
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        rewardedAd.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(GlobalAds.userId)
                        .build());
        rewardedAd.setFullScreenContentCallback(new RewardDismissCallback(this));
        // The ad is stored before the button appears, so a click right after it shows finds the
        // ad.
        GlobalAds.rewardedAd = rewardedAd;
        fab.setVisibility(View.VISIBLE);
    }
}
