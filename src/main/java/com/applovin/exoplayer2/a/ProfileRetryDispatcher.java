/*
 * Carries a target and an extra whose types depend on the method called. onRetry resends a profile
 * update text, execute loads a session's events from a bridge's event store and returns them, and
 * the invoke overloads pass both objects to static helpers on a_2. Each method casts target and
 * extra itself, so a dispatcher only works for the methods its constructor arguments match.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.an;
import com.zalroren.ckr.account.Profile;
import com.zalroren.ckr.account.ProfileUpdateCallback;

import bridges.Bridge;
import ads.DialogUtils;
import sessions.Session;
import sync.Requests;

public final class ProfileRetryDispatcher implements com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.l.p_2.a_2,
        Requests.Callback, DialogUtils.RetryListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ProfileRetryDispatcher(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onRetry() {
        ProfileUpdateCallback callback = (ProfileUpdateCallback) target;
        String text = (String) this.extra;
        Profile profile = callback.profile;
        // The update is sent before the dialog closes, so a throw from sendUpdate leaves the
        // dialog open.
        profile.sendUpdate(text);
        profile.retryDialog.dismiss();
    }

    @Override
    public final Object execute() {
        Bridge bridge = (Bridge) target;
        Session session = (Session) this.extra;
        return bridge.eventStore.loadEvents(session);
    }

    @Override
    public final void invoke(Object o) {
        // Kind 1 casts extra to ac and calls V; every other kind casts it to m_2 and calls h0.
        switch (kind) {
            case 1:
                a_2.V((b_2.a_2) target, (ac) extra, (b_2) o);
                return;
            default:
                a_2.h0((b_2.a_2) target, (com.applovin.exoplayer2.h.m_2) extra, (b_2) o);
                return;
        }
    }

    @Override
    public final void invoke(Object o, com.applovin.exoplayer2.l.m_2 flags) {
        a_2.M((a_2) target, (an) extra, (b_2) o, flags);
    }
}
