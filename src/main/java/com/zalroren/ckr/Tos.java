/*
 * Sets up the terms screen: the accept and decline buttons are handed to shared click listeners,
 * whose codes 3 and 2 select each button's action.
 */
package com.zalroren.ckr;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.click.DispatchingClickListener;
import app.click.SecondaryClickListener;

/** The terms: accepting stores "tos" and opens Home, declining closes the app's start. */
public class Tos extends AppCompatActivity {
    public boolean accepted;
    public Button acceptButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tos);
        // The accept button is kept in a field, unlike decline.
        acceptButton = findViewById(R.id.tos_accept);
        acceptButton.setOnClickListener(new SecondaryClickListener(this, 3));
        findViewById(R.id.tos_decline).setOnClickListener(new DispatchingClickListener(this, 2));
    }
}
