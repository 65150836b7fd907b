package app.net;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** A profile or home answer: each field of the JSON object, as text, goes to the request's listener. */
public final class ProfileResponseHandler implements JsonCallback {
    public final ResultListener listener;

    /**
     * Both constructors keep only the listener, not the request.
     */
    public ProfileResponseHandler(HomeResultHandler request) {
        this.listener = request.listener;
    }

    public ProfileResponseHandler(AppInfoRequest request) {
        this.listener = request.listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        listener.onResult(toMap(response));
    }

    /** Each field of a JSON object, as text. */
    public static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> data = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values of any type become text; HashMap keeps no field order.
            data.put(key, object.optString(key));
        }
        return data;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
