/*
 * Fetches a tournament's results through a license-checked request and shows them. LoadCallback
 * receives the response: onResult fills the title and onListResult rebuilds the ranking list, one
 * text line per row. The loading dialog is dismissed on a list result or an error, but not on the
 * header result. A -9 error shows a retry dialog; any other error shows its message as a toast.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.DialogUtils;

import api.ApiCallback;

import app.click.ScreenClickListener;
import app.net.ApiClient;
import app.net.TournamentResultsRequest;

import com.applovin.exoplayer2.a.PrizeDispatcher;
import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The tournament's results: its header, then one line per ranked player. */
public class TournamentRes extends AppCompatActivity {
    public static int value;

    /**
     * errorDialog holds the dialog returned by showRetryDialog and is passed in again on the next
     * -9 error.
     */
    public Dialog loadingDialog, errorDialog;
    public LinearLayout listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tour_res);
        listView = findViewById(R.id.game_tour_res_list);
        findViewById(R.id.game_tour_res_close).setOnClickListener(new ScreenClickListener(this, 20));
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // loadingDialog must already exist here, because loadData calls isShowing on it.
        loadData();
    }

    public final void loadData() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        ApiClient.verifyLicense(this, new TournamentResultsRequest(this, new LoadCallback(this)));
    }

    /** The results' callback; the retry dialog (PrizeDispatcher) reads the screen back from it. */
    public static final class LoadCallback extends ApiCallback {
        public final TournamentRes tournament;

        public LoadCallback(TournamentRes tournament) {
            this.tournament = tournament;
        }

        @Override
        public void onResult(HashMap<String, String> header) {
            ((TextView) tournament.findViewById(R.id.game_tour_res_titleView)).setText(TextUtils.join("  ", header.values()));
        }

        @Override
        public void onListResult(ArrayList<HashMap<String, String>> rows) {
            tournament.loadingDialog.dismiss();
            // Clearing first makes a reload replace the rows rather than append a second copy.
            tournament.listView.removeAllViews();
            for (HashMap<String, String> row : rows) {
                TextView line = new TextView(tournament);
                line.setPadding(0, 12, 0, 12);
                // Each row shows as one line of its values, for example {a=1, b=x} as "1  x" or "x
                // 1", depending on the map's iteration order.
                line.setText(TextUtils.join("  ", row.values()));
                tournament.listView.addView(line);
            }
        }

        @Override
        public void onError(int code, String message) {
            tournament.loadingDialog.dismiss();
            if (code == -9) {
                // The dialog returned by showRetryDialog is stored and passed back in on the next
                // -9 error.
                tournament.errorDialog = DialogUtils.showRetryDialog(tournament.errorDialog, tournament, new PrizeDispatcher(this, 9));
            } else Toast.makeText(tournament, message, Toast.LENGTH_LONG).show();
        }
    }
}
