package app.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON POST whose subclasses name the error listener before the response listener. */
public class BaseRequest extends JsonObjectRequest {
    public BaseRequest(String url, JSONObject body, Response.ErrorListener errorListener, Response.Listener<JSONObject> listener) {
        // The listeners are swapped back here because JsonObjectRequest takes the response
        // listener before the error listener.
        super(Method.POST, url, body, listener, errorListener);
    }
}
