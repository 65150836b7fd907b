package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.ScratcherCat;

public final class ScratcherHandler implements ResultCallback {

    public final Context context;
    public final ResultListener listener;

    public ScratcherHandler(Context context, ScratcherCat.ScratchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, String message) {
        int mode = DeviceIds.flag;
        if (status == 1) {
            String url = ApiClient.serverUrl + suffix;
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendRequest(context, url, token, new ScratcherCallback(this));
            if (mode == 0) {
                return;
            }
        }

        listener.onError(status, message);
    }

    public static final String suffix;
    static {
        char[] chars = "".toCharArray();
        int k = 0;
        do {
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
        } while (k < chars.length);

        suffix = StringDecoder.fromChars(chars);
    }
}
