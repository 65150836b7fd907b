/*
 * Turns the "list" array of the referrals answer into one text map per entry and hands the whole
 * list to onListResult.
 */
package app.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The referred users: each object of the "list" array, as text fields ("name", "date", "image"). */
public final class ReferralsResponseHandler implements JsonCallback {
    public final ResultListener listener;

    public ReferralsResponseHandler(ReferralsRequest request) {
        this.listener = request.callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Without a "list" array this is null, the loop does not run, and an empty list is still
        // delivered.
        JSONArray list = response.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // toMap copies every field of the entry as text, so extra fields besides name, date
            // and image pass through.
            rows.add(ProfileResponseHandler.toMap(list.optJSONObject(i)));
        }
        listener.onListResult(rows);
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
