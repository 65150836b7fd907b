/*
 * Builds the init call's request body from app info and turns the answer into an Initialization.
 * The code comes from the HTTP status rather than the JSON, while message, token, test flag and
 * placements are read from the body.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.api.AppInfoWriter;
import logging.Logger;

/**
 * Answer of the init call: the session token, the test flag and the app's placements.
 */
public final class Initialization extends ApiResponse {

    public String token;
    public boolean isTest;
    public List<Placement> placements;

    public static final class Placement {
        public String id;
        public String type;
    }

    public static String buildRequestBody() {
        JSONObject json = new JSONObject();
        try {
            AppInfoWriter.putAppInfo(json);
        } catch (Throwable e) {
            Logger.error("INIT", e);
        }
        return json.toString();
    }

    /**
     * Returns null when the body is empty or not JSON.
     */
    public static Initialization parse(RestClient.RestResponse response) {
        if (TextUtils.isEmpty(response.body)) return null;
        try {
            JSONObject json = new JSONObject(response.body);
            Initialization result = new Initialization();
            result.code = response.statusCode;
            result.readFrom(json);
            result.token = json.optString("token");
            result.isTest = json.optBoolean("isTest");
            // A missing placements array leaves placements null, not empty.
            JSONArray array = json.optJSONArray("placements");
            if (array != null) {
                result.placements = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Placement placement = new Placement();
                    // A row that is not an object throws, and the catch below turns the whole
                    // answer into null; a missing id or type reads as "".
                    placement.id = array.getJSONObject(i).optString("id");
                    placement.type = array.getJSONObject(i).optString("type");
                    result.placements.add(placement);
                }
            }
            return result;
        } catch (Throwable e) {
            Logger.error("INIT", e);
            return null;
        }
    }
}
