package app.net;

import org.json.JSONObject;

/** The answer to a sent word: a right word passes the server's message on, a wrong one comes back as an error. */
public final class GuessWordResponseHandler implements JsonCallback {
    public final GuessWordRequest host;

    public GuessWordResponseHandler(GuessWordRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString gives "" when the key is absent, so the listener still gets onSuccess.
        host.listener.onSuccess(response.optString(JsonResponseHandler.table[2]));
    }

    @Override
    public void onError(int code, String message) {
        host.listener.onError(code, message);
    }
}
