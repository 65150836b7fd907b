/*
 * Loads the lotto history in two steps. Only a status of 1 in onResult sends the request with the
 * token saved for the LottoHistory screen, with this object taking the reply; any other status
 * goes straight to the listener as an error.
 */
package network;

import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.JsonCallback;
import app.net.ResultCallback;
import app.net.ResultListener;
import app.net.SecurePrefs;

import com.zalroren.ckr.games.LottoHistory;

import handlers.HistoryCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** The lotto history request: sent once the licence check lets it go on; each entry of "history" becomes one row. */
public final class RequestLoader implements ResultCallback, JsonCallback {
    // The path is hidden, like the other request paths (blank).
    public static final String path = "";
    public final LottoHistory context;
    /**
     * Declared as ResultListener though the constructor takes a HistoryCallback, so only
     * ResultListener methods are called here.
     */
    public final ResultListener listener;

    public RequestLoader(LottoHistory context, HistoryCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status == 1) {
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, DeviceIds.getSavedToken(context), this);
            return;
        }
        listener.onError(status, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getJSONArray throws when "history" is missing, so the listener gets onError with
            // code 0 rather than an empty list.
            JSONArray entries = response.getJSONArray("history");
            ArrayList<HashMap<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every key of an entry is copied as text, and one entry that is not an object
                    // drops the whole list.
                    row.put(key, entry.getString(key));
                }
                rows.add(row);
            }
            listener.onListResult(rows);
        } catch (Exception e) {
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
