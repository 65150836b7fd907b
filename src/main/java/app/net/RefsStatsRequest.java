/*
 * Loads the referral amounts once the licence check answers with status 1. One object makes the
 * GET to the refs path and reads its answer. Every field of the answer goes to onResult as text.
 */
package app.net;

import android.content.Context;

import org.json.JSONObject;

import com.zalroren.ckr.account.Refs;

/** The referral amounts ("user", "ref"): sent once the licence check lets it go on. */
public final class RefsStatsRequest implements ResultCallback, JsonCallback {
    public static final String path = "refs";
    public final Context context;
    public final ResultListener listener;

    public RefsStatsRequest(Refs context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status == 1) {
            // A GET with the saved token only; the answer comes back to this object's onResponse
            // or onError.
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, DeviceIds.getSavedToken(context), this);
            return;
        }
        listener.onError(status, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        // A field such as "user" holding 15 arrives as "15".
        listener.onResult(ProfileResponseHandler.toMap(response));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
