/*
 * Opens the AyetSdk offerwall for the user named in the launching intent and then closes itself.
 * onCreate checks the extras and user id, shows a progress dialog and initialises AyetSdk with the
 * app key. Once the balance is initialised, the callback opens the offerwall for the configured
 * slot, sets Home.offerwallOpened and posts an AyetDismissRunnable a second later to close this
 * screen. Initialisation failure shows a toast and finishes.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.zalroren.ckr.Home;

import helpers.OfferHelper;

import java.util.HashMap;

public class ayetstudios extends Activity {

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final HashMap<String, String> extras = OfferHelper.parseExtras(intent);
        String userId = intent.getStringExtra("user");
        // Without parsed extras or a user id, nothing is initialised and the screen closes at
        // once.
        if (extras == null || userId == null) {
            finish();
            return;
        }
        progressDialog = OfferHelper.createProgressDialog(this);
        progressDialog.show();
        try {
            AyetSdk.init(getApplication(), userId, new UserBalanceCallback() {
                @Override
                public void initializationFailed() {
                    final ayetstudios activity = ayetstudios.this;
                    // The dialog may already be gone, so it is dismissed only while still showing.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Toast.makeText(activity, "Could not connect! Did you set your APP API KEY?", Toast.LENGTH_LONG).show();
                    activity.finish();
                }

                @Override
                public void userBalanceChanged(SdkUserBalance sdkUserBalance) {
                }

                @Override
                public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {
                    AyetSdk.showOfferwall(getApplication(), extras.get("slot_name"));
                    // Waits 1000 ms before AyetDismissRunnable closes the dialog and this screen;
                    // the offerwall itself is opened on the application context.
                    new Handler().postDelayed(new AyetDismissRunnable(ayetstudios.this), 1000);
                    Home.offerwallOpened = true;
                }
            }, extras.get("app_key"));
        } catch (Exception e) {
            // The message is shown, the dialog closed and the screen with it.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        }
    }
}
