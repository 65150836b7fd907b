/*
 * Hosts an AppLovin MAX rewarded ad for one offer row. onCreate closes at once when the "info" row
 * or the "user" extra is missing; otherwise it shows a wait dialog, sets the "max" mediation
 * provider and the user id, starts SDK initialisation with a ResultDispatcher, and schedules a
 * give-up after 15 seconds. onInitialized creates the rewarded ad for the row's "unit_id",
 * attaches AdListener and loads it. The adShown flag lets only the first successful load show the
 * ad, and the screen finishes when the ad is hidden or fails to display.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.core.state.ResultDispatcher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import helpers.OfferHelper;

import java.util.HashMap;

/** The AppLovin MAX rewarded ad host: loads the row's ad unit once the SDK is up, shows it, closes with it. */
public class applovin extends Activity {

    public boolean adShown;
    public MaxRewardedAd rewardedAd;
    public HashMap<String, String> extras;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        extras = OfferHelper.parseExtras(intent);
        String userId = intent.getStringExtra("user");
        // Both the row and the user id are required; without either, no dialog or SDK work is
        // started.
        if (extras == null || userId == null) {
            finish();
            return;
        }
        progressDialog = OfferHelper.createProgressDialog(this);
        progressDialog.show();
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        sdk.setMediationProvider("max");
        // The provider and user id are set before initializeSdk is called.
        sdk.setUserIdentifier(userId);
        AppLovinSdk.initializeSdk(this, new ResultDispatcher(this, 0));
        // Gives up when no ad has been shown within 15 seconds.
        new Handler().postDelayed(new DispatchRunnable(this, 1), 15000);
    }

    public static void onInitialized(applovin activity) {
        // A row without "unit_id" passes null as the ad unit.
        activity.rewardedAd = MaxRewardedAd.getInstance(activity.extras.get("unit_id"), activity);
        activity.rewardedAd.setListener(new AdListener(activity));
        activity.rewardedAd.loadAd();
    }

    /** The ad's listener; a failed load is retried after 3 seconds through AdActionRunnable kind 0. */
    public static final class AdListener implements MaxRewardedAdListener {
        public final applovin activity;

        public AdListener(applovin activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // After a retried load or a repeated onAdLoaded, adShown stops the ad from being
            // dismissed and shown a second time.
            if (!activity.adShown) {
                activity.adShown = true;
                activity.progressDialog.dismiss();
                activity.rewardedAd.showAd();
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            new Handler().postDelayed(new AdActionRunnable(this, 0), 3000);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Closing the ad ends the screen, whether or not onUserRewarded was called first.
            activity.finish();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // When the ad fails to display, the screen closes and no retry follows.
            activity.finish();
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }
    }
}
