package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.WheelLoadCallback;

public final class ShareResultHandler implements ResultCallback {
    public final Context context;
    public final ResultListener listener;

    public ShareResultHandler(Context context, WheelLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int statusCode, String message) {
        int counter = DeviceIds.flag;
        if (statusCode == 1) {
            String url = ApiClient.serverUrl + suffix;
            SecurePrefs.sendRequest(context, url, DeviceIds.getSavedToken(context), new ListResponseHandler3(this));
            if (counter == 0) {
                return;
            }
        }
        // Pass the status on to the provided listener
        listener.onError(statusCode, message);
    }

    public static final String suffix;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 24 : 71 : 34 : 15 : 80 : 88 : 117));
            i++;
        }
        suffix = StringDecoder.decode(chars);
    }
}
