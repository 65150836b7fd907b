/*
 * Handles the answer to Register's sign-up request: it moves on to Tos or Home, or puts Register
 * back into a state where the form can be sent again.
 */
package com.zalroren.ckr.account;

import android.content.Intent;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.Tos;

import ads.DialogUtils;
import api.ApiCallback;

/** Register's answer: Tos or Home on success, a retry on -9, else the server's message. */
public final class RegisterCallback extends ApiCallback {
    public final Register register;

    public RegisterCallback(Register register) {
        this.register = register;
    }

    @Override
    public void onError(int code, String msg) {
        // On -9 submitting stays true and the button text is not restored while the retry dialog
        // is up.
        if(code == -9) register.retryDialog = DialogUtils.showRetryDialog(register.retryDialog, register, new ScreenRetryDispatcher(this, 12));
        else {
            register.submitting = false;
            // The button gets back its normal label, so the form can be sent again.
            register.submitButton.setText(register.getString(R.string.register));
            DialogUtils.showMessage(register, msg, false);
        }
    }

    @Override
    public void onSuccess(String msg) {
        // Result 8 makes Login, which opened Register through its launcher, finish as well.
        register.setResult(8);
        if(Login.prefs.getBoolean("tos", false)) register.startActivity(new Intent(register, Home.class));
        else register.startActivity(new Intent(register, Tos.class));
        register.finish();
    }
}
