package com.zalroren.ckr.account;

import android.view.View;
import android.widget.Toast;

import com.applovin.exoplayer2.a.ProfileRetryDispatcher;

import ads.DialogUtils;
import api.ApiCallback;

/** The answer to Profile.sendUpdate; code -9 offers a retry dialog that resends the same value. */
public final class ProfileDismissCallback extends ApiCallback {
    public final Profile this$0;
    public final String value;

    public ProfileDismissCallback(Profile profile, String value) {
        this.this$0 = profile;
        this.value = value;
    }

    @Override
    public void onError(int code, String msg) {
        this$0.loadingDialog.dismiss();
        // Code -9 offers a retry dialog that resends the same value; every other error is
        // shown as a toast.
        if(code == -9) {
            this$0.retryDialog = DialogUtils.showRetryDialog(this$0.retryDialog, this$0, new ProfileRetryDispatcher(this, value, 4));
        }else {
            Toast.makeText(this$0, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String msg) {
        this$0.loadingDialog.dismiss();
        // This reads the current mode, not currentMode, so a mode change during the
        // request changes which view is updated. Mode 2 is the name; mode 3 is the invite
        // code, whose input is hidden and replaced by the server's message.
        if(this$0.mode == 2) {
            this$0.nameView.setText(value);
        } else if(this$0.mode == 3) {
            this$0.codeHolder.setVisibility(View.GONE);
            this$0.invitedByView.setText(msg);
            this$0.invitedByView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this$0, "Update successful", Toast.LENGTH_LONG).show();
    }
}
