package app.net;

import android.content.Context;
import android.preference.PreferenceManager;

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

    /** With flag set (login), an accepted answer's session is stored before the callback gets it. */
    @Override
    public void onResponse(JSONObject response) {
        String[] t = JsonResponseHandler.table;
        // optInt gives 0 for a missing field. So an answer with t[1] but no t[0] counts as
        // rejected and no session is stored.
        if (flag && !(response.has(t[1]) && response.optInt(t[0]) < 1)) {
            try {
                RegisterRequest.storeSession(context, PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                        .getString(DeviceIds.strings[29], null), response);
            } catch (Exception ignored) {
                // an answer without a readable token leaves the stored session as it was
            }
        }
        // The callback always receives the answer, whether or not storing the session succeeded.
        new JsonResponseHandler(callback).onResponse(response.toString());
    }
}
