/*
 * Reacts to an earlier status result for one home tab. On status 1 it builds a URL from the server
 * base, a decoded path and the tab id. It then sends an authenticated request whose reply goes to
 * a ProfileResponseHandler holding this object. Any other status is passed to the listener's
 * onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.Home;

public final class HomeResultHandler implements ResultCallback {

    public final Context context;
    public final String hometabId;
    public final ResultListener listener;

    public HomeResultHandler(android.content.Context context, String hometabId, Home.HomeListener listener) {
        this.context = context;
        this.hometabId = hometabId;
        this.listener = listener;
    }

    @Override
    public void onResult(int statusCode, String message) {
        int flag = DeviceIds.flag;
        if (statusCode == 1) {
            String url = ApiClient.serverUrl + path + hometabId;
            SecurePrefs.sendRequest(context, url, DeviceIds.getSavedToken(context), new ProfileResponseHandler(this));
            // When the flag read on entry is non-zero, a successful send also falls through, so
            // the listener receives the status as well.
            if (flag == 0) {
                return;
            }
        }
        listener.onError(statusCode, message);
    }


    public static final String path;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 61 : 103 : 101 : 71 : 1 : 114 : 4));
            i++;
        }
        path = StringDecoder.decode(chars);
    }
}
