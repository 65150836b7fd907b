/*
 * Reads the avatar upload's raw answer. It turns the bytes into text and lets JsonResponseHandler
 * read it, with this object as its JsonCallback. The new avatar URL then arrives here and goes to
 * the request's listener.
 */
package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

/** The upload's answer, read by JsonResponseHandler's status rule: the new avatar's URL goes to onSuccess. */
public final class UploadListener implements Response.Listener<NetworkResponse>, JsonCallback {
    public final AvatarUploadRequest request;

    public UploadListener(AvatarUploadRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // The bytes are decoded with the platform's default charset before parsing.
        new JsonResponseHandler(this).onResponse(new String(response.data));
    }

    @Override
    public void onResponse(JSONObject response) {
        // Without an "avatar" field onSuccess gets an empty string.
        request.listener.onSuccess(response.optString("avatar"));
    }

    @Override
    public void onError(int code, String message) {
        request.listener.onError(code, message);
    }
}
