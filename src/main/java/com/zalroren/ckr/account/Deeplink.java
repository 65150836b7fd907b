package com.zalroren.ckr.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;

/**
 * Opened by a link to the app: the user may sign in again (the session is cleared and the app starts over at
 * Splash), close this screen or leave the app.
 */
public class Deeplink extends AppCompatActivity {

    /**
     * onCreate is final, so a subclass cannot change the button wiring.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deeplink);
        findViewById(R.id.deeplink_relogin).setOnClickListener(new PageClickListener(new Callback(this), 6));
        findViewById(R.id.deeplink_close).setOnClickListener(new ScreenClickListener(new CloseHandler(this), 5));
        findViewById(R.id.deeplink_exit).setOnClickListener(new ActionClickListener(new ExitHandler(this), 3));
    }

    /**
     * Callback, CloseHandler and ExitHandler only carry the Deeplink. The listeners they are
     * given, with codes 6, 5 and 3, perform the actions.
     */
    public static final class Callback {
        public final Deeplink deeplink;

        public Callback(Deeplink deeplink) {
            this.deeplink = deeplink;
        }
    }

    public static final class CloseHandler {
        public final Deeplink deeplink;

        public CloseHandler(Deeplink deeplink) {
            this.deeplink = deeplink;
        }
    }

    public static final class ExitHandler {
        public final Deeplink deeplink;

        public ExitHandler(Deeplink deeplink) {
            this.deeplink = deeplink;
        }
    }
}
