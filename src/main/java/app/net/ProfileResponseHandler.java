package app.net;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Hands every field of a profile or home response to the request's listener as one map. */
public final class ProfileResponseHandler implements JsonCallback {
    public final ResultListener listener;

    public ProfileResponseHandler(HomeResultHandler request) {
        this.listener = request.listener;
    }

    public ProfileResponseHandler(AppInfoRequest request) {
        this.listener = request.listener;
    }

    @Override
    public void onResponse(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> names = json.keys(); names.hasNext(); ) {
            String name = names.next();
            map.put(name, json.optString(name));
        }
        listener.onResult(map);
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
