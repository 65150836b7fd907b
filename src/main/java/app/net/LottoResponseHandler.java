/*
 * Turns the lotto answer into a map with "chances" and "message" for the request's listener, or
 * reports a failure to read it as an error.
 */
package app.net;

import org.json.JSONObject;

import java.util.HashMap;

/** Parses the lotto's answer: the chances left, and the server's message for a sent number. */
public final class LottoResponseHandler implements JsonCallback {
    public final LottoRequest request;

    public LottoResponseHandler(LottoRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // getString throws when "chances" is missing, which sends error code 0 with the
            // exception's message instead of a result.
            map.put("chances", response.getString("chances"));
            // "message" is optional; without it the map holds an empty string.
            map.put("message", response.optString("message"));
            request.listener.onResult(map);
        } catch (Exception e) {
            request.listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        request.listener.onError(code, message);
    }
}
