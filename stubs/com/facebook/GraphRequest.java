// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook;

import android.os.Bundle;
import org.json.JSONObject;
import sdk.HttpMethod;

// A Graph API request.
public class GraphRequest {
    // Told when a request has finished.
    public interface Callback {
    }

    public final String graphPath;
    public final Bundle parameters;
    public final HttpMethod httpMethod;
    public final Callback callback;
    public JSONObject graphObject;

    /**
     * The access token is dropped, unlike Facebook's request, which keeps it.
     */
    public GraphRequest(Object accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newPostRequest(Object accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        GraphRequest request = new GraphRequest(accessToken, graphPath, null, HttpMethod.POST, callback);
        request.graphObject = graphObject;
        return request;
    }

    // Sends the request: there is no Graph API to reach here, so nothing is sent and the callback is not run.
    public void d() {
    }
}
