/*
 * Shows a win screen built from intent extras and sets the result code at once. Because the result
 * is set in onCreate, the caller gets that code even when the screen is closed with the system
 * back button. The button and the close view are handed to listeners built with this activity.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import app.click.ActionClickListener;
import app.click.PageClickListener;

/**
 * Shows a win: extras "text", "icon" (drawable) and "btn_text". It returns the result code given as
 * "code"; its button adds "btn" to the result.
 */
public class Confetti extends AppCompatActivity {
    public static int flag;
    public int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confetti);
        // Without a "code" extra, the result is RESULT_CANCELED.
        resultCode = getIntent().getIntExtra("code", RESULT_CANCELED);
        setResult(resultCode);
        ((TextView) findViewById(R.id.confetti_text)).setText(getIntent().getStringExtra("text"));
        int icon = getIntent().getIntExtra("icon", 0);
        // 0 is both the default and "no icon", so the layout's own image stays.
        if (icon != 0) ((ImageView) findViewById(R.id.confetti_icon)).setImageResource(icon);
        TextView button = findViewById(R.id.confetti_btn);
        String buttonText = getIntent().getStringExtra("btn_text");
        // A missing "btn_text" keeps the label from the layout.
        if (buttonText != null) button.setText(buttonText);
        button.setOnClickListener(new PageClickListener(this, 20));
        findViewById(R.id.confetti_close).setOnClickListener(new ActionClickListener(this, 23));
    }
}
