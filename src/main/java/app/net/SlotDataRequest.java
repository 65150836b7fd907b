package app.net;

import com.zalroren.ckr.games.Slot;

/** The slot's configuration request: sent once the licence check lets it go on, parsed by SlotDataResponseHandler. */
public final class SlotDataRequest implements ResultCallback {
    // The path is hidden, like the other request paths (blank).
    public static final String path = "";
    public final Slot context;
    public final ResultListener listener;

    public SlotDataRequest(Slot context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int status, String message) {
        if (status == 1) {
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, DeviceIds.getSavedToken(context), new SlotDataResponseHandler(this));
            return;
        }
        // Any other status ends here, and nothing is sent.
        listener.onError(status, message);
    }
}
