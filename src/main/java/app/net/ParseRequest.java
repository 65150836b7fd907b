package app.net;

import org.json.JSONObject;

import app.callbacks.Callback;

/** An offer feed's request for JsonListParser: the config that says where each field sits, and its callback. */
public final class ParseRequest {
    public final JSONObject json;
    public final Callback callback;

    /**
     * Both values are kept as given; neither is checked for null.
     */
    public ParseRequest(JSONObject json, Callback callback) {
        this.json = json;
        this.callback = callback;
    }
}
