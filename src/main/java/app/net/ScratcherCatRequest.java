/*
 * Acts on the status of an earlier step. On status 1 it sends a request to ApiClient.serverUrl
 * plus path, carrying the saved device token, and ScratcherCatResponseHandler handles the reply.
 * Any other status goes straight to the callback's onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.ScratcherCatLoadCallback;

public final class ScratcherCatRequest implements ResultCallback {

    public final Context context;
    public final ResultListener callback;

    public ScratcherCatRequest(Context context, ScratcherCatLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String message) {
        int flag = DeviceIds.flag;
        // Only when DeviceIds.flag is zero does a sent request end here; otherwise onError also
        // receives the same status and message.
        if (status == 1) {
            String url = ApiClient.serverUrl + path;
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendRequest(context, url, token, new ScratcherCatResponseHandler(this));
            if (flag == 0) {
                return;
            }
        }

        callback.onError(status, message);
    }

    /**
     * Endpoint path appended to the server URL. It is built once at class load by XORing each char
     * with a seven-entry key cycled by position.
     */
    public static final String path;
    static {
        char[] chars = "".toCharArray();
        int k = 0;
        while (k < chars.length) {
            switch (k % 7) {
                case 0: chars[k] = (char) (chars[k] ^ 45); break;
                case 1: chars[k] = (char) (chars[k] ^ 112); break;
                case 2: chars[k] = (char) (chars[k] ^ 112); break;
                case 3: chars[k] = (char) (chars[k] ^ 82); break;
                case 4: chars[k] = (char) (chars[k] ^ 114); break;
                case 5: chars[k] = (char) (chars[k] ^ 92); break;
                default: chars[k] = (char) (chars[k] ^ 49); break;
            }
            k++;
        }

        path = StringDecoder.fromChars(chars);
    }
}
