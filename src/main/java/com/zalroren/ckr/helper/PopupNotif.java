/*
 * Shows the popup_notif layout and gives its close view a listener built with this activity.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import app.click.MenuClickListener;

/** A notice with one button that closes it. */
public class PopupNotif extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_notif);
        findViewById(R.id.popup_notif_close).setOnClickListener(new MenuClickListener(this, 17));
    }
}
