package com.facebook.login;

import android.content.SharedPreferences;
import android.net.Uri;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalroren.ckr.account.Refs;
import com.zalroren.ckr.helper.Dlink;

/** The short referral link is ready: it is kept under "rwlink" and shown on the Refs screen that asked for it. */
public final class ShortLinkListener implements OnSuccessListener<Uri> {
    public final SharedPreferences prefs;
    public final Dlink.ShortLinkCallback callback;

    public ShortLinkListener(SharedPreferences prefs, Dlink.ShortLinkCallback callback) {
        this.prefs = prefs;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Uri shortLink) {
        String link = shortLink.toString();
        prefs.edit().putString("rwlink", link).apply();
        // The cast works only when the callback is a ScreenRetryDispatcher whose target is a Refs.
        // Any other callback throws ClassCastException after the link is already stored.
        Refs refs = (Refs) ((ScreenRetryDispatcher) callback).target;
        refs.referralLink = link;
        refs.showReferralLink();
    }
}
