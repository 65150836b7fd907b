package com.zalroren.ckr.helper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;

import androidx.core.view.inputmethod.RequestRetryDispatcher;
import appcore.AppInstance;
import links.LinkService;

/**
 * The launcher: catches the dynamic link the app was opened with (its "iby" goes to the default prefs as "rfb")
 * and goes on to Splash whether or not there was one.
 */
public class Dlink extends AppCompatActivity {
    public static int state;

    /** Holds the result of a short-link request (Refs). */
    public interface ShortLinkCallback {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkService service;
        // getInstance runs while holding the class lock.
        synchronized (LinkService.class) {
            service = LinkService.getInstance(AppInstance.getDefault());
        }
        // Listeners tied to this activity are dropped when it stops. Both outcomes continue the
        // launch, so a missing link never blocks it.
        service.getDynamicLink(getIntent()).addOnSuccessListener(this, new ScreenActionDispatcher(this, 0))
                .addOnFailureListener(this, new RequestRetryDispatcher(this, 0));
    }
}
