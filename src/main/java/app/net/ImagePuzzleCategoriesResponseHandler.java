package app.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Reads the image puzzle categories: "score,rank" to onSuccess, then the rows (id, title, desc, image, rows, cols) to onListResult. */
public final class ImagePuzzleCategoriesResponseHandler implements JsonCallback {
    public static final String[] fields = {"id", "title", "desc", "image", "rows", "cols"};
    public final ImagePuzzleCategoriesRequest host;

    public ImagePuzzleCategoriesResponseHandler(ImagePuzzleCategoriesRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        ResultListener listener = host.listener;
        try {
            // onSuccess runs before the list. A missing "score" or "rank" throws, so the list is
            // never sent.
            listener.onSuccess(response.getString("score") + "," + response.getString("rank"));
            sendRows(response, fields, listener);
        } catch (Exception e) {
            // "" + getMessage() turns a null message into "null".
            listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        host.listener.onError(code, message);
    }

    /** The category rows under "list", each with the given fields, to the listener's onListResult. */
    public static void sendRows(JSONObject response, String[] fields, ResultListener listener) throws JSONException {
        // A missing "list" throws JSONException to the caller, so onListResult is not called.
        JSONArray rows = response.getJSONArray("list");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            HashMap<String, String> row = new HashMap<>();
            for (String field : fields) {
                // Every row needs every field; one missing field throws, and no list is sent.
                row.put(field, rows.getJSONObject(i).getString(field));
            }
            list.add(row);
        }
        listener.onListResult(list);
    }
}
