/*
 * Applies the wheel screen's load response to a Wheel. onResult stores the balance in the view and
 * in Home.balance, parses the spin cost and the free and played counts into the wheel's fields,
 * and shows what the next spin needs. onListResult passes the slices to the wheel view and
 * dismisses the progress dialog. onError also dismisses it, then shows a retry dialog for -9 or a
 * toast otherwise.
 */
package com.zalroren.ckr.games;

import android.widget.Toast;

import ads.DialogUtils;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wheel's load callback: balance, cost and counts, then the slices. The retry dialog (ScreenRetryDispatcher kind
 * 19) reads the wheel back from it.
 */
public final class WheelLoadCallback extends api.ApiCallback {
    public final Wheel wheel;

    public WheelLoadCallback(Wheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onError(int code, String message) {
        wheel.progressDialog.dismiss();
        if (code==-9) {
            wheel.retryDialog = DialogUtils.showRetryDialog(wheel.retryDialog, wheel,
                    new ScreenRetryDispatcher(this,19 ));
        } else Toast.makeText(wheel, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(HashMap<String, String> map) {
        String balance = map.get("balance");
        wheel.balanceView.setText( balance );

        Home.balance = balance;
        // Integer.parseInt throws NumberFormatException if "cost", "free" or "played" is missing
        // or not a number.
        wheel.spinCost = Integer.parseInt( map.get("cost") );
        wheel.freeCount = Integer.parseInt(map.get("free"));
        wheel.playedCount = Integer.parseInt(map.get("played"));

        // With at least one free spin left, for example free=2, the next spin shows as costing
        // "0"; with free=0 it shows the "cost" text.
        if ( wheel.freeCount > 0 ) wheel.requireView.setText("0");
        else wheel.requireView.setText(map.get("cost"));
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
        // The dialog is dismissed only here or in onError, so a response carrying a header alone
        // leaves it showing.
        wheel.wheelView.setData( list );
        wheel.progressDialog.dismiss();
    }
}
