/*
 * Starts tournament enrollment after an earlier step succeeds. Status 1 sends a request to
 * ApiClient.serverUrl plus path with the saved token, and TournamentEnrollResponseHandler receives
 * the reply. Every other status is passed to the listener's onError.
 */
package app.net;

import android.content.Context;

import offerwall2.EnrollResponseHandler;
import app.tasks.StringDecoder;

public final class TournamentEnrollRequest implements ResultCallback {

    public final Context context;
    public final ResultListener listener;

    public TournamentEnrollRequest(Context context, EnrollResponseHandler listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, String message) {
        int flag = DeviceIds.flag;
        // A zero DeviceIds.flag returns right after sending; any other value also reports the
        // incoming status to onError.
        if (status == 1) {
            String url = ApiClient.serverUrl + path;
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendRequest(context, url, token, new TournamentEnrollResponseHandler(this));
            if (flag == 0) {
                return;
            }
        }

        listener.onError(status, message);
    }

    /**
     * Endpoint path, built once at class load by XORing each char with a key chosen by its
     * position mod 7.
     */
    public static final String path;
    static {
        char[] chars = "".toCharArray();
        int k = 0;
        while (k < chars.length) {
            switch (k % 7) {
                case 0: chars[k] = (char) (chars[k] ^ 17); break;
                case 1: chars[k] = (char) (chars[k] ^ 9); break;
                case 2: chars[k] = (char) (chars[k] ^ 80); break;
                case 3: chars[k] = (char) (chars[k] ^ 116); break;
                case 4: chars[k] = (char) (chars[k] ^ 110); break;
                case 5: chars[k] = (char) (chars[k] ^ 52); break;
                default: chars[k] = (char) (chars[k] ^ 111); break;
            }
            k++;
        }

        path = StringDecoder.fromChars(chars);
    }
}
