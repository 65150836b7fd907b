package ly.persona.sdk;

import org.json.JSONObject;

/**
 * Fields every ad server response has: the HTTP status code and the server's message.
 */
public class ApiResponse {

    public int code;
    public String message;

    /**
     * Fills only message; callers set code themselves, as Initialization.parse does from the HTTP
     * status.
     */
    public final void readFrom(JSONObject json) {
        message = json.optString("message");
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "'}";
    }
}
