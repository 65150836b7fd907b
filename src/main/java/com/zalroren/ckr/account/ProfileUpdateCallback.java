/*
 * Handles the server's answer to a profile change, using Profile.mode to decide which view shows
 * the sent value or the server's reply.
 */
package com.zalroren.ckr.account;

import android.view.View;
import android.widget.Toast;

import com.applovin.exoplayer2.a.ProfileRetryDispatcher;

import ads.DialogUtils;
import api.ApiCallback;

/** The answer to Profile.sendUpdate; code -9 offers a retry dialog that resends the same value. */
public final class ProfileUpdateCallback extends ApiCallback {
    public final Profile profile;
    /**
     * The value that was sent, used in the name view on success and handed to the retry
     * dispatcher.
     */
    public final String value;

    public ProfileUpdateCallback(Profile profile, String value) {
        this.profile = profile;
        this.value = value;
    }

    @Override
    public void onError(int code, String msg) {
        // The loading dialog is closed first in both branches.
        profile.loadingDialog.dismiss();
        if(code == -9) {
            profile.retryDialog = DialogUtils.showRetryDialog(profile.retryDialog, profile, new ProfileRetryDispatcher(this, value, 4));
        }else {
            Toast.makeText(profile, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String msg) {
        profile.loadingDialog.dismiss();
        // Mode 2 puts the sent value in the name view; mode 3 hides the code entry and shows the
        // server's reply as the inviter; any other mode only gets the toast.
        if(profile.mode == 2) {
            profile.nameView.setText(value);
        } else if(profile.mode == 3) {
            profile.codeHolder.setVisibility(View.GONE);
            profile.invitedByView.setText(msg);
            profile.invitedByView.setVisibility(View.VISIBLE);
        }
        Toast.makeText(profile, "Update successful", Toast.LENGTH_LONG).show();
    }
}
