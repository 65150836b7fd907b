/*
 * Shows a message meant for every user from the intent extras. Before drawing anything, it
 * finishes if the message's id equals the id saved under "rmid" in Home.prefs. The check box and
 * the close button stay on the activity for the close listener.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import app.click.ActionClickListener;

/** The message for all users: extras "id", "title", "info". One the user chose not to see again ("rmid") closes at once. */
public class GlobalMsg extends AppCompatActivity {
    public String msgId;
    public CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgId = getIntent().getStringExtra("id");
        // A null id never matches, so a message without an id is always shown.
        if (msgId != null && msgId.equals(Home.prefs.getString("rmid", null))) {
            // Returning before setContentView means nothing is drawn for a message the user
            // dismissed for good.
            finish();
            return;
        }
        setContentView(R.layout.global_msg);
        ((TextView) findViewById(R.id.global_msg_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.global_msg_info)).setText(getIntent().getStringExtra("info"));
        checkBox = findViewById(R.id.global_msg_checkBox);
        // The listener gets this activity and can reach checkBox and msgId through its public
        // fields.
        findViewById(R.id.global_msg_close).setOnClickListener(new ActionClickListener(this, 24));
    }
}
