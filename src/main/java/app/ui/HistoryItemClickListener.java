/*
 * Shows the tapped row's text as a long toast on the withdrawal history screen.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalroren.ckr.account.wHistory;

/** A tapped withdrawal shows its message, when it has one. */
public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final wHistory history;

    public HistoryItemClickListener(wHistory history) {
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be non-null Strings, or the cast or isEmpty throws; an empty
        // one shows nothing.
        String message = (String) parent.getAdapter().getItem(position);
        if (!message.isEmpty()) Toast.makeText(history, message, Toast.LENGTH_LONG).show();
    }
}
