/*
 * Shows the push texts stored under "push_msg" in Home.prefs and deletes them straight away. The
 * texts are joined with a blank line between them, in the set's iteration order. The close view's
 * listener is built with this activity.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;

import java.util.Set;

import app.click.ActionClickListener;

/** Shows the push messages kept under "push_msg", once: they are removed when shown. */
public class PushMsg extends AppCompatActivity {
    public static int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msg);
        Set<String> messages = Home.prefs.getStringSet("push_msg", null);
        // A null set means nothing was stored, and the layout's own text stays.
        if (messages != null) ((TextView) findViewById(R.id.push_msg_text)).setText(String.join("\n\n", messages));
        // The key is removed even when it was absent; apply writes asynchronously, so the removal
        // may reach storage after this returns.
        Home.prefs.edit().remove("push_msg").apply();
        findViewById(R.id.push_msg_close).setOnClickListener(new ActionClickListener(this, 25));
    }
}
