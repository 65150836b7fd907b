package app.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** The answer to a JSON POST, read by JsonResponseHandler's status rule. */
public final class JsonResultListener implements Response.Listener<JSONObject> {
    public final boolean flag;
    public final Context context;
    public final JsonCallback callback;

    public JsonResultListener(boolean flag, Context context, JsonCallback callback) {
        this.flag = flag;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        new JsonResponseHandler(callback).onResponse(response.toString());
    }
}
