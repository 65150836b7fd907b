/*
 * Follows up an earlier step on the GuessWord screen. On code 1 it sends a request to the server
 * address plus a path decoded at class load, using the saved device token. A
 * WordRevealResponseHandler built from this object handles the reply. Any other code is passed
 * straight to the GuessWordCallback's onError.
 */
package app.net;

import android.content.Context;

import com.zalroren.ckr.games.GuessWord;

import handlers.GuessWordCallback;
import app.tasks.StringDecoder;

public final class WordRevealRequest implements ResultCallback {
    public static final String path;
    public final Context context;
    public final ResultListener listener;

    static {
        // decode the path string
        char[] chars = "".toCharArray();
        int count = chars.length;
        int offset = 0;
        if (count > offset) {
            do {
                int cursor = offset;
                while (true) {
                    char ch = chars[offset];
                    int mod = cursor % 7;
                    chars[offset] = (char) (ch ^ (mod != 0
                            ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 114 : 30 : 75 : 31 : 29 : 85 : 76));
                    cursor++;
                    if (count != 0) {
                        break;
                    }
                    offset = count;
                }
                offset = cursor;
            } while (count > offset);
        }
        path = StringDecoder.decode(chars);
    }

    /**
     * The GuessWord activity serves as the Context for the request, and the callback serves as the
     * listener that receives errors.
     */
    public WordRevealRequest(GuessWord act, GuessWordCallback callback) {
        context = act;
        listener = callback;
    }

    @Override
    public final void onResult(int code, String message) {
        int flag = DeviceIds.flag;
        if (code == 1) {
            String fullUrl = ApiClient.serverUrl + path;
            Context ctx = context;
            SecurePrefs.sendRequest(ctx, fullUrl, DeviceIds.getSavedToken(ctx),
                    new WordRevealResponseHandler(this));
            // When flag is nonzero the code falls through, so it also reports code 1 and its
            // message to onError.
            if (flag == 0) {
                return;
            }
        }
        listener.onError(code, message);
    }
}
