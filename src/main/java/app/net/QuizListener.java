package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.Quiz;

/**
 * Callback for quiz share requests; error code 1 sends a follow-up request.
 */
public final class QuizListener implements ResultCallback {

    public final Context context;
    public final ResultListener callback;

    public static final String SUFFIX = decode("");

    public QuizListener(Context context, Quiz.QuizResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            String url = ApiClient.serverUrl + SUFFIX;
            SecurePrefs.sendRequest(context, url,
                    DeviceIds.getSavedToken(context), new ScoreResponseHandler(this));
            return;
        }
        callback.onError(code, message);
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
                return 30;
            case 1:
                return 47;
            case 2:
                return 120;
            case 3:
                return 5;
            case 4:
                return 44;
            case 5:
                return 8;
            default:
                return 109;
        }
    }
}
