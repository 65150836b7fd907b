/*
 * Handles the reply to the scratch card request sent by ScratcherClickListener. An error shows the
 * message and closes the loading dialog. A result sets activity result code 8 for the screen that
 * launched Scratcher, stores the "won" value in label, and collects the remaining values in index
 * order into names.
 */
package handlers;

import android.widget.Toast;

import com.zalroren.ckr.games.Scratcher;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScratcherCallback extends ApiCallback {
    public final Scratcher scratcher;

    public ScratcherCallback(Scratcher scratcher) {
        this.scratcher = scratcher;
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        Scratcher scratcher = this.scratcher;
        Toast.makeText(scratcher, message, Toast.LENGTH_LONG).show();
        scratcher.loadingDialog.dismiss();
    }

    @Override // api.ApiCallback
    public final void onResult(HashMap<String, String> hashMap) {
        Scratcher scratcher = this.scratcher;
        // The result code is returned through the launcher that ScratcherCatItemClickListener used
        // to start this screen.
        scratcher.setResult(8);
        scratcher.label = hashMap.get("won");
        scratcher.names = new ArrayList<>();
        // Every entry except "won" is keyed by its index
        for (int i = 1; i < hashMap.size(); i++) {
            scratcher.names.add(hashMap.get(String.valueOf(i - 1)));
        }
        scratcher.loadingDialog.dismiss();
    }
}
