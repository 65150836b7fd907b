/*
 * Fetches the jigsaw categories in two steps. A status of 1 in onResult sends the request with the
 * saved token and this object as the reply handler, and the reply is split into a count and
 * category rows for the listener.
 */
package net;

import android.content.Context;

import org.json.JSONObject;

import app.net.ApiClient;
import app.net.DeviceIds;
import app.net.ImagePuzzleCategoriesResponseHandler;
import app.net.JsonCallback;
import app.net.ResultCallback;
import app.net.ResultListener;
import app.net.JigsawLoadRequest;
import app.net.SecurePrefs;

/** Asks the jigsaw path (no category) for the categories: "count" to onSuccess, rows (id, title, desc, image) to onListResult. */
public final class JigsawCategoryRequest implements ResultCallback, JsonCallback {
    /**
     * The keys copied from each category row, shared by every instance.
     */
    public static final String[] fields = {"id", "title", "desc", "image"};
    public final Context context;
    public final ResultListener listener;

    public JigsawCategoryRequest(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + JigsawLoadRequest.path, DeviceIds.getSavedToken(context), this);
            return;
        }
        listener.onError(code, message);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The count goes out first. A missing count skips the rows and reports code 0, while a
            // failure in sendRows comes after onSuccess, so the listener then sees both calls.
            listener.onSuccess(response.getString("count"));
            ImagePuzzleCategoriesResponseHandler.sendRows(response, fields, listener);
        } catch (Exception e) {
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
