/*
 * Fills a LottoHistory screen from the history request's answer. onListResult dismisses the
 * loading dialog, clears the list container and adds one padded TextView per row. On error the
 * dialog is dismissed as well, and code -9 opens a retry dialog stored back in retryDialog, while
 * any other code shows a toast.
 */
package handlers;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import ads.DialogUtils;

import api.ApiCallback;

import com.applovin.exoplayer2.a.ScreenRetryDispatcher;
import com.zalroren.ckr.games.LottoHistory;

import java.util.ArrayList;
import java.util.HashMap;

/** The lotto history's rows, one line each; a network failure offers a retry (ScreenRetryDispatcher kind 16). */
public final class HistoryCallback extends ApiCallback {
    public final LottoHistory history;

    public HistoryCallback(LottoHistory history) {
        this.history = history;
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> rows) {
        history.loadingDialog.dismiss();
        // Removing the old lines first means a retried load replaces the list instead of appending
        // to it.
        history.listView.removeAllViews();
        for (HashMap<String, String> row : rows) {
            TextView line = new TextView(history);
            // The padding is in pixels: 12 above and 12 below each line.
            line.setPadding(0, 12, 0, 12);
            // The row's values follow HashMap iteration order, with two spaces between them; the
            // keys are left out.
            line.setText(TextUtils.join("  ", row.values()));
            history.listView.addView(line);
        }
    }

    @Override
    public void onError(int code, String message) {
        history.loadingDialog.dismiss();
        if (code == -9) {
            // The dialog passed in and the one returned both go through retryDialog.
            history.retryDialog = DialogUtils.showRetryDialog(history.retryDialog, history, new ScreenRetryDispatcher(this, 16));
        } else Toast.makeText(history, message, Toast.LENGTH_LONG).show();
    }
}
