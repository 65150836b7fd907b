/*
 * Shows the lotto history: it opens a loading dialog, then requests the history through the
 * license check and passes the reply to a HistoryCallback built with this activity.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import app.click.ActionClickListener;
import app.net.ApiClient;

import com.zalroren.ckr.R;

import handlers.HistoryCallback;

import network.RequestLoader;

/** The numbers the user sent to the lotto, and how they did. */
public class LottoHistory extends AppCompatActivity {
    public static int flag;

    public Dialog loadingDialog, retryDialog;
    public LinearLayout listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_lotto_history);
        listView = findViewById(R.id.game_lotto_history_list);
        findViewById(R.id.game_lotto_history_close).setOnClickListener(new ActionClickListener(this, 19));
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // The loading dialog goes up before the request starts.
        loadingDialog.show();
        ApiClient.verifyLicense(this, new RequestLoader(this, new HistoryCallback(this)));
    }
}
