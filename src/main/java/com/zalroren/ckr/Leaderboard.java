/*
 * Lists the leaderboard. onCreate shows a loading dialog and passes the licence check a
 * leaderboard request that carries a callback bound to this screen. render then turns entries into
 * one text row each, so entries must be set before it runs.
 */
package com.zalroren.ckr;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import ads.DialogUtils;
import app.click.ScreenClickListener;
import app.net.ApiClient;
import app.net.LeaderboardRequest;
import app.screens.LeaderboardCallback;

/** The top users, loaded from the server. */
public class Leaderboard extends AppCompatActivity {
    public static int flag;
    public Dialog progressDialog, errorDialog;
    public ArrayList<HashMap<String, String>> entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        findViewById(R.id.leaderboard_back).setOnClickListener(new ScreenClickListener(this, 4));
        progressDialog = DialogUtils.createLoadingDialog(this);
        progressDialog.show();
        ApiClient.verifyLicense(this, new LeaderboardRequest(this, new LeaderboardCallback(this)));
    }

    /** One row an entry, in the order the server placed them. */
    public void render() {
        ArrayList<String> rows = new ArrayList<>();
        // Entries keep their list order, but each entry's fields come in HashMap iteration order,
        // joined by two spaces, so a name and a score may appear in either order.
        for (HashMap<String, String> entry : entries) rows.add(String.join("  ", entry.values()));
        ((ListView) findViewById(R.id.leaderboard_listView)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
