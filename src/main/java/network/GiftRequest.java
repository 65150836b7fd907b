/*
 * Fetches the gift screen's data in two steps. Status 1 in onResult sends the gifts request with
 * the saved token and this object as the reply handler, and onResponse splits the reply into the
 * withdrawal history and the gift list.
 */
package network;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import com.zalroren.ckr.account.Gift;

import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.JsonCallback;
import app.net.ProfileResponseHandler;
import app.net.ResultCallback;
import app.net.SecurePrefs;

/**
 * The gift list: the user's withdrawals ("history", texts "title;@status;@message") go to onResult keyed "0" to
 * n-1, then the gifts (objects of "gifts") to onListResult.
 */
public final class GiftRequest implements ResultCallback, JsonCallback {
    public static final String path = "gifts";
    public final Gift gift;
    public final Gift.GiftCallback listener;

    public GiftRequest(Gift gift, Gift.GiftCallback listener) {
        this.gift = gift;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status == 1) {
            SecurePrefs.sendRequest(gift, ApiClient.serverUrl + path, DeviceIds.getSavedToken(gift), this);
            return;
        }
        listener.onError(status, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        HashMap<String, String> history = new HashMap<>();
        JSONArray done = response.optJSONArray("history");
        // The null check in the loop condition makes a missing array give an empty map instead of
        // an error.
        for (int i = 0; done != null && i < done.length(); i++) {
            // Keys are positions as text, e.g. the second entry is stored under "1".
            history.put(String.valueOf(i), done.optString(i));
        }
        // Both callbacks always fire, history first, even when the reply has neither array, since
        // no opt call here throws on a missing key.
        listener.onResult(history);
        ArrayList<HashMap<String, String>> gifts = new ArrayList<>();
        JSONArray items = response.optJSONArray("gifts");
        for (int i = 0; items != null && i < items.length(); i++) {
            gifts.add(ProfileResponseHandler.toMap(items.optJSONObject(i)));
        }
        listener.onListResult(gifts);
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
