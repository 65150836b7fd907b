package app.net;

import android.content.Context;

import api.ApiCallback;

/** The tasks strip's list, sent once the licence check passes; ItemListHandler reads the reply. */
public final class Events implements ResultCallback {
    public final Context context;
    public final ApiCallback callback;

    public Events(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String message) {
        // Any status other than 1 goes to onError, and no request is sent.
        if (status != 1) {
            callback.onError(status, message);
            return;
        }
        // The list is fetched from serverUrl plus "tasks" under the saved token.
        SecurePrefs.sendRequest(context, ApiClient.serverUrl + "tasks", DeviceIds.getSavedToken(context), new ItemListHandler(this));
    }
}
