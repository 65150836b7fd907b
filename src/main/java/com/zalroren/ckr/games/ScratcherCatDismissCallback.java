package com.zalroren.ckr.games;

import android.widget.Toast;

import ads.DialogUtils;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scratch card list's callback: the balance, then one page per card kind. The retry dialog
 * (ScreenRetryDispatcher kind 18) reads the screen back from this$0.
 */
public final class ScratcherCatDismissCallback extends api.ApiCallback {
    public final ScratcherCat this$0;

    public ScratcherCatDismissCallback(ScratcherCat cat) {
        this.this$0 = cat;
    }

    @Override
    public void onSuccess(String balance) {
        Home.balance = balance;
        this$0.balanceView.setText(balance);
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
        this$0.loadingDialog.dismiss();
        this$0.items.clear();
        this$0.items.addAll(list);
        this$0.adapter.notifyDataSetChanged();
        // The card kind asked for by the caller ("id" extra) is shown first.
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(this$0.getIntent().getIntExtra("id", -1)).equals(list.get(i).get("id"))) {
                this$0.pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        this$0.loadingDialog.dismiss();
        if (code == -9) {
            this$0.retryDialog = DialogUtils.showRetryDialog(this$0.retryDialog, this$0, new ScreenRetryDispatcher(this, 18));
        } else Toast.makeText(this$0, message, Toast.LENGTH_LONG).show();
    }
}
