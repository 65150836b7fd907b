/*
 * Handles the result of a list request for yt: a list replaces yt.videos before yt.onVideosLoaded
 * runs, so that method sees the new list. Every error first dismisses yt.loadingDialog; code -9
 * shows a retry dialog, and any other code shows the code and message in a toast and calls
 * yt.finish().
 */
package promo;

import android.widget.Toast;

import ads.DialogUtils;
import com.applovin.exoplayer2.a.ScreenActionDispatcher;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class YtApiCallback extends ApiCallback {
    public final com.zalroren.ckr.offers.Yt yt;

    public YtApiCallback(com.zalroren.ckr.offers.Yt yt) {
        this.yt = yt;
    }

    @Override
    public final void onListResult(ArrayList<HashMap<String, String>> videos) {
        yt.videos = videos;
        yt.onVideosLoaded();
    }

    @Override
    public final void onError(int code, String msg) {
        yt.loadingDialog.dismiss();
        if (code == -9) {
            // The stored dialog is passed in, and the returned one is kept for the next error.
            yt.errorDialog = DialogUtils.showRetryDialog(
                    yt.errorDialog,
                    yt,
                    new ScreenActionDispatcher(this, 15)
            );
            return;
        }
        Toast.makeText(yt, code + ": " + msg, Toast.LENGTH_LONG).show();
        yt.finish();
    }
}
