package app.net;

import android.content.Context;

import com.zalroren.ckr.games.Quiz;
import app.tasks.StringDecoder;

/**
 * Callback for share request responses.
 * On error code 1 it sends a request for the user's path; other errors go to the callback.
 */
public final class ShareListener implements ResultCallback {

    public final Context context;
    public final String userId;
    public final ResultListener callback;

    public static final String ENDPOINT_PATH = decode("");

    public ShareListener(Context context, String userId, Quiz.LoadCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String message) {
        if (errorCode == 1) {
            String url = ApiClient.serverUrl + ENDPOINT_PATH + userId;
            SecurePrefs.sendRequest(context, url,
                    DeviceIds.getSavedToken(context), new ItemListHandler(this));
            return;
        }
        callback.onError(errorCode, message);
    }

    // Strings are stored XOR-masked with a repeating seven-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ keyAt(index % 7));
            index++;
        }
        return StringDecoder.fromChars(chars);
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 18;
            case 1:
                return 90;
            case 2:
                return 120;
            case 3:
                return 69;
            case 4:
                return 87;
            case 5:
                return 47;
            default:
                return 60;
        }
    }
}
