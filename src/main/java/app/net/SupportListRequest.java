/*
 * Waits for a result code and, when it is 1, requests the support list with the saved device
 * token. The URL is the server URL plus a path decoded at class load. SupportListResponseHandler
 * receives the reply. Any other code and message go to the listener's onError.
 */
package app.net;

import android.content.Context;

import app.screens.SupportCallback;
import app.tasks.StringDecoder;

public final class SupportListRequest implements ResultCallback {
    public static final String path;

    public final Context context;
    public final ResultListener listener;

    static {
        // unmask the embedded string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int slot = index % 7;
            // Each char is XORed with a constant chosen by its index modulo 7.
            chars[index] = (char) (chars[index] ^ (slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 40 : 68 : 27 : 105 : 7 : 34 : 120));
            index++;
        }
        path = StringDecoder.fromChars(chars);
    }

    public SupportListRequest(Context context, SupportCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1) {
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path, DeviceIds.getSavedToken(context), new SupportListResponseHandler(this));
            return;
        }
        listener.onError(code, msg);
    }
}
