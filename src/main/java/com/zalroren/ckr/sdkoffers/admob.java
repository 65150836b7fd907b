/*
 * Shows an AdMob rewarded ad to the user named in the launching intent, then closes itself.
 * onCreate reads the intent extras and user id, and shows a progress dialog while RewardedAd.load
 * fetches the ad for the configured slot. The load callback either tags the ad with the user id
 * for server-side verification and shows it, or reports the load error and finishes. The screen
 * ends when the ad is dismissed, and a show failure posts its message through MessageRunnable.
 */
package com.zalroren.ckr.sdkoffers;

import tasks.MessageRunnable;

import rewards.RewardListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import helpers.OfferHelper;

import java.util.HashMap;
import java.util.Objects;

public class admob extends Activity {

    public static final int NONE = 0x00000000;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        HashMap<String, String> extras = OfferHelper.parseExtras(intent);
        final String userId = intent.getStringExtra("user");
        // Both the parsed extras and the user extra are required; without either, the screen
        // closes before any dialog or ad request.
        if (extras == null || userId == null) {
            finish();
            return;
        }
        progressDialog = OfferHelper.createProgressDialog(this);
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        String slot = extras.get("rewarded_slot");
        // Fails fast with NullPointerException when the extras lack rewarded_slot, rather than
        // passing null to the load call.
        Objects.requireNonNull(slot);

        RewardedAd.load(this, slot, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                final Activity activity = admob.this;
                progressDialog.dismiss();
                // The user id set here is sent with the reward, so a server-side verification
                // callback can tie the reward to this user.
                ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId(userId).build());
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        activity.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Concatenating with an empty string turns a null message into the text
                        // null rather than passing null on.
                        String message = "" + adError.getMessage();
                        activity.runOnUiThread(new MessageRunnable(activity, message, 9));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                ad.show(activity, new RewardListener());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                progressDialog.dismiss();
                admob.this.runOnUiThread(new MessageRunnable(admob.this, "" + loadAdError.getMessage(), 9));
                // Finishes right after posting the message, so the screen never stays open without
                // an ad.
                finish();
            }
        });
    }
}
