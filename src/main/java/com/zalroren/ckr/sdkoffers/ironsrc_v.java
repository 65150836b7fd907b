/*
 * Hosts an ironSource rewarded video for one offer row. onCreate closes at once when the "info"
 * row or the "user" extra is missing; otherwise it shows a wait dialog, registers this screen as
 * the rewarded-video listener, sets the user id, and initialises the SDK with the row's "app_key"
 * for the rewarded video unit only. It also schedules a give-up after 15 seconds. The first time
 * availability turns true the video is shown, and a show failure or a closed video finishes the
 * screen.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.constraintlayout.core.state.VideoInitDispatcher;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import helpers.OfferHelper;

import java.util.HashMap;

/** The ironSource rewarded video host: shows the video once one is available, and closes with it. */
public class ironsrc_v extends Activity implements RewardedVideoListener {

    public static int initState;
    public boolean adShown;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        HashMap<String, String> extras = OfferHelper.parseExtras(intent);
        String userId = intent.getStringExtra("user");
        if (extras == null || userId == null) {
            finish();
            return;
        }
        progressDialog = OfferHelper.createProgressDialog(this);
        progressDialog.show();
        // The listener and user id are set before init, so the availability callbacks arrive here.
        IronSource.setRewardedVideoListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, extras.get("app_key"), new VideoInitDispatcher(0), IronSource.AD_UNIT.REWARDED_VIDEO);
        // Gives up when no video has been shown within 15 seconds.
        new Handler().postDelayed(new DispatchRunnable(this, 2), 15000);
    }

    @Override
    public final void onRewardedVideoAvailabilityChanged(boolean available) {
        // Availability can change more than once; adShown means only the first true report shows a
        // video.
        if (available && !adShown) {
            adShown = true;
            progressDialog.dismiss();
            IronSource.showRewardedVideo();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoAdShowFailed(IronSourceError error) {
        // Concatenating with "" turns a null message into the text "null" rather than throwing.
        Toast.makeText(this, "" + error.getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // Closing the video always ends the screen; no reward handling is done here.
        finish();
    }
}
