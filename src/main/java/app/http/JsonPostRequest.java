/*
 * Builds a Volley JSON POST, optionally adding a token field to the body before handing everything
 * to JsonObjectRequest.
 */
package app.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.TokenPostRequest;

/** A JSON POST; the five-argument form carries the user's token in the body, under TokenPostRequest's key. */
public class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }

    public JsonPostRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        // withToken is static because it runs inside this(...), before the object exists.
        this(url, withToken(body, token), listener, errorListener);
    }

    private static JSONObject withToken(JSONObject body, String token) {
        if (token == null)
            return body;
        try {
            // put adds to the caller's own JSONObject; a null body is replaced by a new one
            // holding only the token.
            return (body != null ? body : new JSONObject()).put(TokenPostRequest.tokenKey, token);
        } catch (JSONException e) {
            // If put throws, the request goes out without the token.
            return body;
        }
    }
}
