/*
 * Handles the server's answer to LoginPhone.submit, changing that screen's dialogs, input state
 * and result.
 */
package com.zalroren.ckr.account;

import android.content.Intent;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.Tos;

import ads.DialogUtils;
import api.ApiCallback;

/** LoginPhone's sign-in answer: Tos or Home on success, a retry on -9, else the server's message. */
public final class LoginPhoneCallback extends ApiCallback {
    public final LoginPhone phone;

    public LoginPhoneCallback(LoginPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onError(int code, String msg) {
        // On -9 the progress dialog stays open, and the screen's stored retry dialog is passed in
        // to be reused.
        if (code == -9) phone.retryDialog = DialogUtils.showRetryDialog(phone.retryDialog, phone, new ScreenRetryDispatcher(this, 10));
        else {
            phone.progressDialog.dismiss();
            // Re-opens input so the user can try again after the message.
            phone.inputEnabled = true;
            DialogUtils.showMessage(phone, msg, false);
        }
    }

    @Override
    public void onSuccess(String value) {
        phone.progressDialog.dismiss();
        // Result 8 is set before finish, so Login, waiting on its launcher, closes too.
        phone.setResult(8);
        phone.startActivity(new Intent(phone, Login.prefs.getBoolean("tos", false) ? Home.class : Tos.class));
        phone.finish();
    }
}
