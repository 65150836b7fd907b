/*
 * Finishes an avatar change on the Profile screen: on success Picasso loads the returned address
 * into the avatar view, and on error the message is toasted; both paths close the profile's
 * loading dialog.
 */
package com.zalroren.ckr.account;

import android.widget.Toast;

import com.zalroren.ckr.R;
import com.squareup.picasso.Picasso;

import api.ApiCallback;

public final class AvatarCallback extends ApiCallback {
     public final Profile profile;
     public AvatarCallback(final Profile profile) {
          super();
          this.profile = profile;
     }
     @Override
     public final void onError(int code, String msg) {
          profile.loadingDialog.dismiss();
          Toast.makeText(profile, msg, Toast.LENGTH_LONG).show();
     }
     @Override
     public final void onSuccess(String msg) {
          Picasso.get().load(msg).placeholder(R.drawable.loading).error(R.drawable.avatar).into(profile.avatarView);
          profile.loadingDialog.dismiss();
     }
}
