package app.net;

import org.json.JSONObject;

/** A server answer read as JSON, or an error code with its message (-9: the network failed). */
public interface JsonCallback {
    void onResponse(JSONObject response);

    /**
     * Handlers in this package treat -9 as retryable instead of reporting it as a plain error.
     */
    void onError(int code, String message);
}
