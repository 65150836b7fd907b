/*
 * Reads the reveal reply into a map of letter positions and hands the map, the end of reveals, or
 * an error to the request's listener.
 */
package app.net;

import org.json.JSONObject;

import java.util.HashMap;

/** The revealed word: its letters by position ("0", "1", ...) to onResult; no letters means no reveal is left (onFinish). */
public final class WordRevealResponseHandler implements JsonCallback {
    public final WordRevealRequest host;

    public WordRevealResponseHandler(WordRevealRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        HashMap<String, String> letters = new HashMap<>();
        // The scan stops at the first missing index, so a gap cuts it short: keys "0", "1" and "3"
        // yield only two letters.
        for (int i = 0; response.has(String.valueOf(i)); i++) {
            letters.put(String.valueOf(i), response.optString(String.valueOf(i)));
        }
        if (letters.isEmpty()) {
            host.listener.onFinish();
        } else {
            host.listener.onResult(letters);
        }
    }

    @Override
    public void onError(int code, String message) {
        host.listener.onError(code, message);
    }
}
