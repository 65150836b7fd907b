/*
 * Turns a JSON array into a list of strings, and logs JSON failures under the "OfferWall" tag.
 */
package common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * JSON helpers of the ad SDK and the offerwall SDK.
 */
public final class JsonUtils {

    /**
     * An empty array gives an empty list; if getString fails on any element, JSONException is
     * thrown and no list is returned.
     */
    public static ArrayList<String> readToArrayList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    public static void logError(Exception e) {
        Log.e("OfferWall", "JSON", e);
    }
}
