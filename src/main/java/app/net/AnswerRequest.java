/*
 * Sends one tournament answer in two steps. onResult receives the outcome of the prior check, and
 * on status 1 it posts the question id and option through SecurePrefs, with this object as the
 * response callback. The server's reply or any error then goes to the round listener.
 */
package app.net;

import com.zalroren.ckr.games.Tournament;

import handlers.RoundCallback;

import org.json.JSONObject;

import java.util.HashMap;

/** Sends the chosen option (1-based) for a tournament question once the licence check lets it go on. */
public final class AnswerRequest implements ResultCallback, JsonCallback {
    // The path is hidden, like the other request paths (blank).
    public static final String path = "";
    public final Tournament context;
    public final String questionId;
    public final int option;
    public final ResultListener listener;

    public AnswerRequest(Tournament context, String questionId, int option, RoundCallback listener) {
        this.context = context;
        this.questionId = questionId;
        this.option = option;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status != 1) {
            // Any status but 1 stops here and goes to the listener unchanged.
            listener.onError(status, message);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", questionId);
        params.put("answer", String.valueOf(option));
        // The saved token is sent along with the post.
        SecurePrefs.sendPostRequest(context, ApiClient.serverUrl + path, params, DeviceIds.getSavedToken(context), false, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only the reply's message field is passed on; optString gives its default when the field
        // is missing.
        listener.onSuccess(response.optString("message"));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
