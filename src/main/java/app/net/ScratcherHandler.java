package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.ScratcherCatLoadCallback;

public final class ScratcherHandler implements ResultCallback {

    public final Context context;
    public final ResultListener callback;

    public ScratcherHandler(Context context, ScratcherCatLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String message) {
        int mode = DeviceIds.flag;
        if (status == 1) {
            String url = ApiClient.serverUrl + suffix;
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendRequest(context, url, token, new RecordListParser(this));
            if (mode == 0) {
                return;
            }
        }

        callback.onError(status, message);
    }

    public static final String suffix;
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

        suffix = StringDecoder.fromChars(chars);
    }
}
