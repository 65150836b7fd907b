/*
 * Opens the OfferToro offerwall for one offer row. onCreate closes at once when the "info" row or
 * the "user" extra is missing; otherwise it shows a wait dialog, fills the shared SdkConfig with
 * the row's "app_id" and "secret_key" and the user id, registers itself as OfferWallManager's
 * listener and asks for the wall. Each of the three callbacks dismisses the dialog if it is still
 * showing and finishes the screen; only a successful init starts the wall and sets
 * Home.offerwallOpened.
 */
package com.zalroren.ckr.sdkoffers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalroren.ckr.Home;

import config.SdkConfig;

import helpers.OfferHelper;

import java.util.HashMap;

import listeners.OfferToroListener;

import offerwall.OfferWallManager;

public class offertoro extends Activity implements OfferToroListener {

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
        // The SDK reads its credentials from SdkConfig; showWall initialises it and answers
        // through this screen's OfferToroListener methods.
        SdkConfig config = SdkConfig.getInstance();
        // A missing key in the row leaves the matching setting null.
        config.appId = extras.get("app_id");
        config.secretKey = extras.get("secret_key");
        config.userId = userId;
        OfferWallManager.getInstance().listener = this;
        OfferWallManager.getInstance().showWall(this);
    }

    @Override
    public final void onInitOfferToroSuccess() {
        // The isShowing check skips the dismiss when the dialog is already gone.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // The wall is started before this host finishes, so the wall runs on its own after the
        // screen closes.
        OfferWallManager.getInstance().startWall(this);
        Home.offerwallOpened = true;
        finish();
    }

    @Override
    public final void onInitOfferToroFail(String message) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onOfferWallNotAvailable() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        finish();
    }
}
