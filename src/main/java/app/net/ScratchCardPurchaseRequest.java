package app.net;

import com.zalroren.ckr.games.ScratcherCat;

import org.json.JSONObject;

import java.util.HashMap;

/** Buys scratch cards (the card kind's id and how many) once the licence check lets it go on; the server's message comes back. */
public final class ScratchCardPurchaseRequest implements ResultCallback, JsonCallback {
    // The path is hidden, like the other request paths (blank).
    public static final String path = "";
    /**
     * The ScratcherCat screen is the context for both the request and the saved token.
     */
    public final ScratcherCat context;
    public final String itemId;
    public final int quantity;
    public final ResultListener listener;

    public ScratchCardPurchaseRequest(ScratcherCat context, String itemId, int quantity, ResultListener listener) {
        this.context = context;
        this.itemId = itemId;
        this.quantity = quantity;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        // Any code other than 1 goes to the listener, and nothing is sent.
        if (status != 1) {
            listener.onError(status, message);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", itemId);
        // The quantity is sent as its decimal text, for example 3 becomes "3".
        params.put("qty", String.valueOf(quantity));
        SecurePrefs.sendPostRequest(context, ApiClient.serverUrl + path, params, DeviceIds.getSavedToken(context), false, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        // optString returns an empty string when "message" is absent, so success is reported
        // whatever the answer holds.
        listener.onSuccess(response.optString("message"));
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
