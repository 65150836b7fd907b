/*
 * Hosts the ironSource offerwall for one offer row. onCreate closes at once when the "info" row or
 * the "user" extra is missing; otherwise it shows a wait dialog, registers this screen as the
 * offerwall listener, sets the user id, and initialises the SDK with the row's "app_key" for the
 * offerwall unit only. It also schedules a give-up after 15 seconds. The first availability report
 * with true shows the wall and sets Home.offerwallOpened, and a show failure or a closed wall
 * finishes the screen.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.constraintlayout.core.state.OfferwallInitDispatcher;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.zalroren.ckr.Home;

import helpers.OfferHelper;

import java.util.HashMap;

/** The ironSource offerwall host: shows the wall once it is available, and closes with it. */
public class ironsrc_c extends Activity implements OfferwallListener {

    public static int state;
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
        // The listener and user id are set before init, so every callback the SDK makes reaches
        // this screen.
        IronSource.setOfferwallListener(this);
        IronSource.setUserId(userId);
        IronSource.init(this, extras.get("app_key"), new OfferwallInitDispatcher(0), IronSource.AD_UNIT.OFFERWALL);
        // Gives up when the wall has not been shown within 15 seconds.
        new Handler().postDelayed(new AdActionRunnable(this, 1), 15000);
    }

    @Override
    public final void onOfferwallAvailable(boolean available) {
        // A report of false is ignored, and adShown keeps later true reports from showing the wall
        // again.
        if (available && !adShown) {
            adShown = true;
            progressDialog.dismiss();
            IronSource.showOfferwall();
            // Lets Home know the offerwall has been opened.
            Home.offerwallOpened = true;
        }
    }

    @Override
    public final void onOfferwallOpened() {
    }

    @Override
    public final void onOfferwallShowFailed(IronSourceError error) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        Toast.makeText(this, "" + error.getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onOfferwallClosed() {
        finish();
    }
}
