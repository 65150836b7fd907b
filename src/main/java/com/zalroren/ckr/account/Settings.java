/*
 * Settings screen: the two colour views and the log-out button go to shared click listeners by
 * code. The push checkbox starts from "p_msgs" and subscribes to or unsubscribes from the FCM
 * topic "all". A subscribe hands its completion to PrizeDispatcher with the preferences. An
 * unsubscribe sets pending and hands completion to a dispatcher holding this screen; while pending
 * is true, any further change to the box is undone.
 */
package com.zalroren.ckr.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.PrizeDispatcher;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.PageClickListener;

/**
 * Settings: the colour choice ("is_hw"), push messages on or off (the FCM topic, "p_msgs") and log out, which
 * closes with result 99 for Home to act on.
 */
public class Settings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public SharedPreferences prefs;
    /**
     * Set when an unsubscribe request is sent; while it is true, box changes are reverted.
     */
    public boolean pending;
    public View blueView;
    public View primaryView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        blueView = findViewById(R.id.settings_blue);
        primaryView = findViewById(R.id.settings_primary);
        blueView.setOnClickListener(new ActionClickListener(this, 10));
        primaryView.setOnClickListener(new PageClickListener(this, 9));
        CheckBox pushBox = findViewById(R.id.settings_push);
        // With nothing stored the box starts checked; any stored value other than 1 shows it
        // unchecked.
        pushBox.setChecked(prefs.getInt("p_msgs", 1) == 1);
        pushBox.setOnCheckedChangeListener(this);
        findViewById(R.id.settings_logout).setOnClickListener(new DispatchingClickListener(this, 8));
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // While an unsubscribe is still pending, the box is set back and nothing is sent.
        if (pending) {
            // The listener is removed first so that setChecked does not call this method again and
            // loop.
            button.setOnCheckedChangeListener(null);
            button.setChecked(!checked);
            button.setOnCheckedChangeListener(this);
            return;
        }
        if (checked) {
            // A subscribe does not set pending, so the box can be changed again at once.
            FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new PrizeDispatcher(prefs, 0));
        } else {
            pending = true;
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
                    .addOnCompleteListener(new androidx.constraintlayout.core.state.ResultDispatcher(this, 0));
        }
    }
}
