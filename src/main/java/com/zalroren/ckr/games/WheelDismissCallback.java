package com.zalroren.ckr.games;

import android.widget.Toast;

import ads.DialogUtils;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wheel's load callback: balance, cost and counts, then the slices. The retry dialog
 * (ScreenRetryDispatcher kind 19) reads the wheel back from this$0.
 */
public final class WheelDismissCallback extends api.ApiCallback {
    public final Wheel this$0;

    public WheelDismissCallback(Wheel wheel) {
        this.this$0 = wheel;
    }

    @Override
    public void onError(int code, String message) {
        this$0.progressDialog.dismiss();
        // Code -9 gets a retry dialog; any other error only shows the message.
        if (code==-9) {
            this$0.retryDialog = DialogUtils.showRetryDialog(this$0.retryDialog, this$0,
                    new ScreenRetryDispatcher(this,19 ));
        } else Toast.makeText(this$0, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(HashMap<String, String> map) {
        String value = map.get("balance");
        this$0.balanceView.setText( value );

        Home.balance = value;
        // These values must be integer strings. A missing or non-numeric one throws in the
        // callback.
        this$0.spinCost = Integer.parseInt( map.get("cost") );
        this$0.freeCount = Integer.parseInt(map.get("free"));
        this$0.playedCount = Integer.parseInt(map.get("played"));

        // With a free spin left, the shown requirement is 0 whatever the cost.
        if ( this$0.freeCount > 0 ) this$0.requireView.setText("0");
        else this$0.requireView.setText(map.get("cost"));
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
        this$0.wheelView.setData( list );
        this$0.progressDialog.dismiss();
    }
}
