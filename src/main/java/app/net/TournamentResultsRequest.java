/*
 * Loads tournament results once an earlier step reports status 1. It then calls
 * ApiClient.serverUrl plus path with the saved token, and TournamentResultsResponseHandler handles
 * the reply. Any other status goes to the callback's onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.TournamentRes;

public final class TournamentResultsRequest implements ResultCallback {

    public final Context context;
    public final ResultListener callback;

    public TournamentResultsRequest(Context context, TournamentRes.LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String message) {
        int flag = DeviceIds.flag;
        // The request path ends here only when DeviceIds.flag is zero; otherwise the callback's
        // onError also gets the same status and message.
        if (status == 1) {
            String url = ApiClient.serverUrl + path;
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendRequest(context, url, token, new TournamentResultsResponseHandler(this));
            if (flag == 0) {
                return;
            }
        }

        callback.onError(status, message);
    }

    /**
     * Results endpoint path, produced at class load by XORing each char with a seven-entry key
     * cycled by position.
     */
    public static final String path;
    static {
        char[] chars = "".toCharArray();
        int k = 0;
        while (k < chars.length) {
            switch (k % 7) {
                case 0: chars[k] = (char) (chars[k] ^ 16); break;
                case 1: chars[k] = (char) (chars[k] ^ 63); break;
                case 2: chars[k] = (char) (chars[k] ^ 56); break;
                case 3: chars[k] = (char) (chars[k] ^ 120); break;
                case 4: chars[k] = (char) (chars[k] ^ 61); break;
                case 5: chars[k] = (char) (chars[k] ^ 59); break;
                default: chars[k] = (char) (chars[k] ^ 2); break;
            }
            k++;
        }

        path = StringDecoder.fromChars(chars);
    }
}
