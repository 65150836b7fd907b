/*
 * Handles the reply to a scratch card purchase. Both paths reset the chosen quantity and the shown
 * cost to 0 and show the server message as a toast; success then reloads the screen data, while an
 * error closes the loading dialog.
 */
package handlers;

import android.widget.Toast;

import com.zalroren.ckr.games.ScratcherCat;

import api.ApiCallback;

public final class ScratcherCatCallback extends ApiCallback {
    public final ScratcherCat cat;

    public ScratcherCatCallback(ScratcherCat scratcherCat) {
        this.cat = scratcherCat;
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        ScratcherCat scratcherCat = this.cat;
        scratcherCat.quantity = 0;
        scratcherCat.costView.setText("0");
        scratcherCat.loadingDialog.dismiss();
        Toast.makeText(scratcherCat, message, Toast.LENGTH_LONG).show();
    }

    @Override // api.ApiCallback
    public final void onSuccess(String result) {
        ScratcherCat scratcherCat = this.cat;
        scratcherCat.quantity = 0;
        scratcherCat.costView.setText("0");
        Toast.makeText(scratcherCat, result, Toast.LENGTH_LONG).show();
        // On success the loading dialog is not closed here.
        scratcherCat.loadData();
    }
}
