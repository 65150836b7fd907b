package com.offertoro.sdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import errors.AppException;

/**
 * Stand-in for the offerwall SDK's "missing credits" feedback screen (not served): the members
 * net.calsato.FeedbackSubmitTask uses. showError shows the error's message.
 */
public class MissingActivity extends Activity {

    public Dialog dialog;

    public void showError(AppException e, View view) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
