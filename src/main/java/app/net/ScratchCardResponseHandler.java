/*
 * Reads a scratched card's answer into one map: the prize under "won" and each cell under its
 * position. The filled map goes to the request's listener, and a failure to read goes there as an
 * error.
 */
package app.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/** Parses a scratched card: what it won under "won", then its cells under "0", "1", ... */
public final class ScratchCardResponseHandler implements JsonCallback {
    public final ScratchCardRequest request;

    public ScratchCardResponseHandler(ScratchCardRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("won", response.getString("won"));
            JSONArray cells = response.getJSONArray("cells");
            // Cells keep their array order as keys: ["x","y","x"] becomes "0"→x, "1"→y, "2"→x.
            for (int i = 0; i < cells.length(); i++) map.put(String.valueOf(i), cells.getString(i));
            request.listener.onResult(map);
        } catch (Exception e) {
            // A missing "won" or "cells" ends up here as code 0, and no partial map is sent.
            request.listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        request.listener.onError(code, message);
    }
}
