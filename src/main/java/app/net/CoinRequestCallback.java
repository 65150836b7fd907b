/*
 * Handles the outcome of an earlier step through the ResultCallback interface. On code 1 it sends
 * a request to ApiClient.serverUrl joined with suffix, passing the saved device token and a
 * PrefsCallback that wraps this object. Any other code goes straight to the listener as an error.
 * The context and listener fields are public because PrefsCallback reads both of them later.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

public final class CoinRequestCallback implements ResultCallback {
    public final Context context;
    public final ResultListener listener;

    public CoinRequestCallback(Context context, ResultListener net) {
        this.context = context;
        this.listener = net;
    }

    @Override
    public void onResult(int errCode, String errMsg) {
        int flag = DeviceIds.flag;
        if (errCode == 1) {
            String url = ApiClient.serverUrl + suffix;
            SecurePrefs.sendRequest(context, url, DeviceIds.getSavedToken(context), new PrefsCallback(this));

            // DeviceIds.flag is read once at the top of the method. When it is zero, the success
            // path stops after sending the request; when it is nonzero, errCode 1 is also reported
            // to listener.onError.
            if (flag == 0) return;
        }

        listener.onError(errCode, errMsg);
    }

    /**
     * Set once when the class loads, so it is fixed before any onResult call can read it.
     */
    public static final String suffix;

    // Decodes the obfuscated request path.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int charIndex = 0;
        if (length > charIndex) {
            do {
                int keyIndex = charIndex;
                while (true) {
                    char current = chars[charIndex];
                    int keySlot = keyIndex % 7;
                    chars[charIndex] = (char) (current ^ (keySlot != 0
                            ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? keySlot != 4 ? keySlot != 5 ? 84 : 125 : 34 : 26 : 81 : 44 : 23));
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    charIndex = length;
                }
                charIndex = keyIndex;
            } while (length > charIndex);
        }
        suffix = StringDecoder.decode(chars);
    }

}
