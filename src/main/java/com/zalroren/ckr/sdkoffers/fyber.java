/*
 * Opens an offerwall through OfferwallSdk for the user named in the launching intent and then
 * closes itself. onCreate checks the extras and user id and shows a progress dialog. It then
 * configures the SDK's credentials with the app id, security token and user id, starts it and
 * sends an OfferwallRequest. When the offerwall becomes available, its intent is launched,
 * Home.offerwallOpened is set and a DispatchRunnable with code 0 finishes this screen a second
 * later. A request error posts its message and finishes.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.browser.trusted.UiTask;

import com.zalroren.ckr.Home;

import helpers.OfferHelper;

import java.util.HashMap;

import offers.OfferwallSdk;

import unnamed.StringChecks;

import offerwall.OfferwallCallback;
import offerwall.OfferwallError;
import offerwall.OfferwallRequest;

public class fyber extends Activity {

    public static final int NONE = 0x00000000;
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
        try {
            OfferwallSdk sdk = OfferwallSdk.create(this, extras.get("app_id"));
            // Credentials are only written while the SDK has not started, so an already running
            // instance keeps whatever credentials it had.
            if (!sdk.started.get()) {
                final String token = extras.get("security_token");
                // The token is trimmed of surrounding whitespace, and a missing entry leaves it
                // null.
                sdk.settings.credentials.securityToken = token != null ? token.trim() : null;
            }
            // The user id is applied only when StringChecks.isValid accepts it.
            if (!sdk.started.get() && StringChecks.isValid(userId))
                sdk.settings.credentials.userId = userId;
            sdk.start();
            OfferwallCallback callback = new OfferwallCallback() {
                @Override
                public final void onRequestError(OfferwallError result) {
                    final fyber activity = fyber.this;
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    activity.runOnUiThread(new UiTask(activity, "" + result.message, 10));
                    activity.finish();
                }

                @Override
                public final void onOfferwallAvailable(Intent intent) {
                    progressDialog.dismiss();
                    startActivity(intent);
                    new Handler().postDelayed(new DispatchRunnable(fyber.this, 0), 1000);
                    Home.offerwallOpened = true;
                }
            };
            new OfferwallRequest(callback).request(this);
        } catch (Exception e) {
            // Any failure during setup or request shows its message and closes the dialog and the screen.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        }
    }
}
