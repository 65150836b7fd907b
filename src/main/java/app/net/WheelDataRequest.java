/*
 * Follows a status result before wheel data is loaded. Status 1 sends an authenticated request to
 * the server base plus a decoded path, and WheelDataResponseHandler handles the reply. Other
 * statuses reach the listener's onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.WheelLoadCallback;

public final class WheelDataRequest implements ResultCallback {
    public final Context context;
    public final ResultListener listener;

    public WheelDataRequest(Context context, WheelLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int statusCode, String message) {
        int flag = DeviceIds.flag;
        if (statusCode == 1) {
            String url = ApiClient.serverUrl + path;
            SecurePrefs.sendRequest(context, url, DeviceIds.getSavedToken(context), new WheelDataResponseHandler(this));
            // A non-zero flag, read on entry, lets a successful send fall through to onError as
            // well.
            if (flag == 0) {
                return;
            }
        }
        // Pass the status on to the provided listener
        listener.onError(statusCode, message);
    }

    public static final String path;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            // The path is decoded by XORing each character with one of seven keys that cycle by
            // index.
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 24 : 71 : 34 : 15 : 80 : 88 : 117));
            i++;
        }
        path = StringDecoder.decode(chars);
    }
}
