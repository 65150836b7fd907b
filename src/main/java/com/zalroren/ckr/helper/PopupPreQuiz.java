/*
 * Shows the popup_prequiz layout and binds its three buttons to listeners built with this
 * activity. The "go" and "cancel" listeners are different classes even though both are built with
 * 18, so each number is read by its own listener class.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import app.click.DispatchingClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;

/** Asks before a quiz starts: "go" returns result 8, the other buttons close it without one. */
public class PopupPreQuiz extends AppCompatActivity {
    public static int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_prequiz);
        findViewById(R.id.popup_prequiz_go).setOnClickListener(new DispatchingClickListener(this, 18));
        findViewById(R.id.popup_prequiz_close).setOnClickListener(new ScreenClickListener(this, 22));
        findViewById(R.id.popup_prequiz_cancel).setOnClickListener(new SecondaryClickListener(this, 18));
    }
}
