package com.zalroren.ckr.games;

import android.widget.Toast;

import ads.DialogUtils;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scratch card list's callback: the balance, then one page per card kind. The retry dialog
 * (ScreenRetryDispatcher kind 18) reads the screen back from it.
 */
public final class ScratcherCatLoadCallback extends api.ApiCallback {
    public final ScratcherCat cat;

    public ScratcherCatLoadCallback(ScratcherCat cat) {
        this.cat = cat;
    }

    @Override
    public void onSuccess(String balance) {
        // Stored in Home.balance too, so other screens show the same value when they resume.
        Home.balance = balance;
        cat.balanceView.setText(balance);
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
        cat.loadingDialog.dismiss();
        // The adapter reads cat.items, so the list is refilled in place rather than replaced.
        cat.items.clear();
        cat.items.addAll(list);
        cat.adapter.notifyDataSetChanged();
        // The card kind asked for by the caller ("id" extra) is shown first.
        for (int i = 0; i < list.size(); i++) {
            // Without an "id" extra the value is "-1", which leaves the pager on the first page.
            // If several kinds match, the last one wins.
            if (String.valueOf(cat.getIntent().getIntExtra("id", -1)).equals(list.get(i).get("id"))) {
                cat.pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        cat.loadingDialog.dismiss();
        // Only -9 offers a retry. The previous dialog is passed in so it can be reused.
        if (code == -9) {
            cat.retryDialog = DialogUtils.showRetryDialog(cat.retryDialog, cat, new ScreenRetryDispatcher(this, 18));
        } else Toast.makeText(cat, message, Toast.LENGTH_LONG).show();
    }
}
