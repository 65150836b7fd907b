/*
 * Sends a new name or invite code for the profile. One object serves as both the licence callback
 * and the JSON callback: onResult runs first and, on status 1, posts params to the profile path.
 * The server's answer then comes back to onResponse or onError on the same object.
 */
package app.net;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

import com.zalroren.ckr.account.Profile;

/** Sends a new name or invite code (the fields in params); the server's message goes to onSuccess. */
public final class ProfileUpdateRequest implements ResultCallback, JsonCallback {
    public static final String path = "profile";
    public final Context context;
    public final HashMap<String, String> params;
    public final ResultListener listener;

    public ProfileUpdateRequest(Profile context, HashMap<String, String> params, ResultListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status == 1) {
            // Posts the caller's params unchanged with the saved token, and this object receives
            // the answer.
            SecurePrefs.sendPostRequest(context, ApiClient.serverUrl + path, params, DeviceIds.getSavedToken(context), false, this);
            return;
        }
        // A failed licence check never sends the post; its status and message go to the listener
        // as the error.
        listener.onError(status, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        listener.onSuccess(response.optString("message"));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
