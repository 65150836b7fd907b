/*
 * Loads the video list in two steps. A status other than 1 goes to the listener as an error, and
 * status 1 sends the videos request with the saved token. The reply's "videos" array is then
 * copied row by row into string maps for onListResult.
 */
package net;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.JsonCallback;
import app.net.ResultCallback;
import app.net.SecurePrefs;
import promo.YtApiCallback;

/** Yt's video list, sent once the licence check passes: each row of "videos" (with id and vid) becomes a map. */
public final class VideoOffersRequest implements ResultCallback, JsonCallback {
    public final Context context;
    public final YtApiCallback listener;

    public VideoOffersRequest(Context context, YtApiCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, String message) {
        if (status != 1) {
            listener.onError(status, message);
            return;
        }
        SecurePrefs.sendRequest(context, ApiClient.serverUrl + "videos", DeviceIds.getSavedToken(context), this);
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A missing array, or any row that is not an object, stops the whole list: the
            // listener gets only onError with code 0, never a partial list.
            JSONArray rows = response.getJSONArray("videos");
            ArrayList<HashMap<String, String>> videos = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                HashMap<String, String> video = new HashMap<>();
                for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString copies every key of the row, turning non-string values into their
                    // text, e.g. 42 becomes "42".
                    video.put(key, row.getString(key));
                }
                videos.add(video);
            }
            listener.onListResult(videos);
        } catch (Exception e) {
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public final void onError(int code, String message) {
        listener.onError(code, message);
    }
}
