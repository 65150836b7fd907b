package com.zalroren.ckr.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.HashMap;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.net.ApiClient;
import network.GiftRequest;

/**
 * Gifts: the list of gifts the coins can be redeemed for, and the redeem of one, sent where the user asks. The
 * list's answer also holds the user's withdrawals, kept in history for wHistory.
 */
public class Gift extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Static, so it outlives this screen. Every list answer overwrites it, including the reload
     * after a redeem.
     */
    public static HashMap<String, String> history;
    public Dialog dialog;
    public Dialog progressDialog;
    public Dialog retryDialog;
    public GridView gridView;
    public ArrayList<HashMap<String, String>> gifts;
    /**
     * The gift last tapped. onClick sends its "id", so it must be set before the send button can
     * be reached.
     */
    public HashMap<String, String> selected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift);
        findViewById(R.id.gift_back).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.gift_history).setOnClickListener(new DispatchingClickListener(this, 3));
        gridView = findViewById(R.id.gift_gridView);
        gridView.setOnItemClickListener(this);
        progressDialog = DialogUtils.createLoadingDialog(this);
        progressDialog.show();
        // The loading dialog shown above stays up until onListResult or onError dismisses it.
        ApiClient.verifyLicense(this, new GiftRequest(this, new GiftCallback(this)));
    }

    /** A tapped gift asks where it is to be sent. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match because gifts is the same list handed to the adapter in onListResult.
        selected = gifts.get(position);
        // Built once and reused. Later taps only clear the input and show it again.
        if (dialog == null) {
            dialog = DialogUtils.createDialog(this, R.layout.gift_dialog, 0.8f);
            dialog.findViewById(R.id.gift_dialog_cancel).setOnClickListener(new ActionClickListener(this, 4));
            dialog.findViewById(R.id.gift_dialog_btn).setOnClickListener(this);
        }
        ((EditText) dialog.findViewById(R.id.gift_dialog_input)).setText("");
        dialog.show();
    }

    /** Redeems the chosen gift; an empty answer is refused. */
    @Override
    public final void onClick(View view) {
        // Trimmed, so an input of only spaces counts as empty.
        String userId = ((EditText) dialog.findViewById(R.id.gift_dialog_input)).getText().toString().trim();
        if (userId.isEmpty()) {
            Toast.makeText(this, getString(R.string.enter_account), Toast.LENGTH_LONG).show();
            return;
        }
        dialog.dismiss();
        progressDialog.show();
        // This GiftRequest is the app.net one, which carries the gift id and account. The imported
        // network.GiftRequest loads the list.
        ApiClient.verifyLicense(this, new app.net.GiftRequest(this, selected.get("id"), userId, new GiftCallback(this)));
    }

    /** Answers for the list and the redeem; a network failure (-9) offers to load the list again. */
    public static final class GiftCallback extends ApiCallback {
        public final Gift gift;

        public GiftCallback(Gift gift) {
            this.gift = gift;
        }

        @Override
        public void onError(int code, String message) {
            gift.progressDialog.dismiss();
            // The returned dialog is stored and passed back in, so repeated -9 errors reuse one
            // retry dialog.
            if (code == -9) gift.retryDialog = DialogUtils.showRetryDialog(gift.retryDialog, gift, new ScreenRetryDispatcher(this, 9));
            else Toast.makeText(gift, message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResult(HashMap<String, String> withdrawals) {
            history = withdrawals;
        }

        @Override
        public void onListResult(ArrayList<HashMap<String, String>> list) {
            gift.gifts = list;
            // Each map's "title" and "cost" fill the two item views, in that order.
            gift.gridView.setAdapter(new SimpleAdapter(gift, list, R.layout.gift_item, new String[]{"title", "cost"},
                    new int[]{R.id.gift_item_titleView, R.id.gift_item_costView}));
            gift.progressDialog.dismiss();
        }

        /** A redeem went through: its message is shown and the list, with the new withdrawal, is loaded again. */
        @Override
        public void onSuccess(String message) {
            // The progress dialog shown in onClick stays up through the reload and closes in
            // onListResult.
            Toast.makeText(gift, message, Toast.LENGTH_LONG).show();
            ApiClient.verifyLicense(gift, new GiftRequest(gift, new GiftCallback(gift)));
        }
    }
}
