/*
 * An ApiCallback that fills a Profile screen from a map of strings. onResult sets four text views
 * and shows either the invite-code holder or the inviter's name. It then wires the copy button,
 * starts the avatar load only when a URL is present, and dismisses the loading dialog last.
 * onError dismisses the dialog first, then shows either the retry dialog or a toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zalroren.ckr.R;
import com.zalroren.ckr.account.Profile;

import java.util.HashMap;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.DispatchingClickListener;
import app.click.SecondaryClickListener;

/**
 * The profile's answer: fills the views, and offers the invite-code input until the user names who invited
 * them. A network failure (-9) offers a retry that sends the request again.
 */
public final class ProfileRequest extends ApiCallback {
    public final Profile profile;

    public ProfileRequest(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onError(int code, String message) {
        profile.loadingDialog.dismiss();
        if (code == -9) {
            // The previous dialog is passed in and the returned one is stored back on the profile,
            // so repeated failures reuse a single field.
            profile.retryDialog = DialogUtils.showRetryDialog(profile.retryDialog, profile,
                    new androidx.constraintlayout.core.state.ResultDispatcher(this, 6));
        } else {
            Toast.makeText(profile, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResult(HashMap<String, String> data) {
        profile.nameView.setText(data.get("name"));
        profile.countryView.setText(data.get("country"));
        profile.emailView.setText(data.get("email"));
        profile.codeView.setText(data.get("code"));
        String invitedBy = data.get("invited_by");
        // A missing key and an empty string are treated alike, as "no inviter yet".
        if (invitedBy == null || invitedBy.isEmpty()) {
            profile.codeHolder.setVisibility(View.VISIBLE);
            profile.findViewById(R.id.profile_submitBtn).setOnClickListener(new SecondaryClickListener(this, 6));
        } else {
            profile.invitedByView.setText(invitedBy);
            profile.invitedByView.setVisibility(View.VISIBLE);
        }
        profile.findViewById(R.id.profile_copyBtn).setOnClickListener(new DispatchingClickListener(this, 6));
        String avatar = data.get("avatar");
        // Picasso rejects an empty path, so both null and empty URLs skip the load and keep the
        // layout's current image.
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.get().load(avatar).placeholder(R.drawable.loading).error(R.drawable.avatar).into(profile.avatarView);
        }
        profile.loadingDialog.dismiss();
    }
}
