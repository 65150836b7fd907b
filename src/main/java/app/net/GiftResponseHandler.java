/*
 * Passes the redeem answer's message to onSuccess and any error, code and message unchanged, to
 * the request's listener.
 */
package app.net;

import org.json.JSONObject;

/** The redeem's answer: the server's message goes to onSuccess. */
public final class GiftResponseHandler implements JsonCallback {
    public final ResultListener listener;

    public GiftResponseHandler(GiftRequest request) {
        this.listener = request.listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing "message" field gives an empty string.
        listener.onSuccess(response.optString("message"));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
