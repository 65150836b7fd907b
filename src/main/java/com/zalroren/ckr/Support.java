/*
 * Shows the support conversation and sends new messages to it. load asks the server for the
 * message list through a SupportListRequest answered by SupportCallback. sendMessage posts one
 * text through a SupportMessageRequest whose SupportListener calls load again after a success. The
 * loading flag stops list requests from overlapping, and handler with refreshTask lets a later
 * load be queued on the main thread, which onDestroy cancels.
 */
package com.zalroren.ckr;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiCallback;
import app.click.DispatchingClickListener;
import app.click.SecondaryClickListener;
import app.net.ApiClient;
import app.net.SupportListRequest;
import app.net.SupportMessageRequest;
import app.screens.SupportCallback;

/** The conversation with support: loaded and refreshed from the server, and a box to write to it. */
public class Support extends AppCompatActivity {
    /**
     * Set when a list request starts; load does nothing while it is true, so something must set it
     * back to false before the next refresh can run.
     */
    public boolean loading;
    public Dialog retryDialog;
    public ArrayList<HashMap<String, String>> messages;
    public LinearLayout messageContainer;
    public LayoutInflater inflater;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one object so that removeCallbacks in onDestroy matches exactly what was posted with
     * it.
     */
    public final Runnable refreshTask = this::load;
    public EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);
        inflater = getLayoutInflater();
        messageContainer = findViewById(R.id.support_container);
        messageInput = findViewById(R.id.support_input);
        findViewById(R.id.support_back).setOnClickListener(new SecondaryClickListener(this, 2));
        findViewById(R.id.support_send).setOnClickListener(new DispatchingClickListener(this, 1));
        load();
    }

    @Override
    protected void onDestroy() {
        // Drops a queued refresh so that load is not run for a destroyed screen.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    public void load() {
        // isFinishing stops a refresh queued just before the screen closes from sending another
        // request.
        if (loading || isFinishing()) return;
        loading = true;
        ApiClient.verifyLicense(this, new SupportListRequest(this, new SupportCallback(this)));
    }

    /** Sends the message; with clear, the box is emptied once it is sent. */
    public void sendMessage(String message, boolean clear) {
        // The box stays disabled until the answer arrives, so the same text can't be sent twice;
        // both SupportListener callbacks enable it again.
        messageInput.setEnabled(false);
        ApiClient.verifyLicense(this, new SupportMessageRequest(this, message, new SupportListener(this, clear)));
    }

    public static final class SupportListener extends ApiCallback {
        public final Support support;
        public final boolean clear;

        public SupportListener(Support support, boolean clear) {
            this.support = support;
            this.clear = clear;
        }

        @Override
        public void onSuccess(String value) {
            support.messageInput.setEnabled(true);
            if (clear) support.messageInput.setText("");
            // Reloads the list so that the message just sent appears in the conversation.
            support.load();
        }

        @Override
        public void onError(int code, String message) {
            // On failure the typed text is left in the box so the user can send it again.
            support.messageInput.setEnabled(true);
            Toast.makeText(support, message, Toast.LENGTH_LONG).show();
        }
    }
}
