/*
 * Waits for a result code from an earlier check. Code 1 sends a request to the server address plus
 * a fixed path, with the saved device token, and QuizStateResponseHandler receives the reply. Any
 * other code goes unchanged to the callback's onError. Unlike the question request, no id is added
 * to the URL.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.games.Quiz;

/**
 * Loads the player's quiz state once the licence check lets it go on (code 1); other codes go to the callback.
 */
public final class QuizStateRequest implements ResultCallback {

    public final Context context;
    /**
     * Stored as a ResultListener, so the Quiz.QuizResultListener passed in must implement that
     * interface.
     */
    public final ResultListener callback;

    public static final String path = decode("");

    public QuizStateRequest(Context context, Quiz.QuizResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            String url = ApiClient.serverUrl + path;
            // The handler is given this object so it can reach the context and the callback.
            SecurePrefs.sendRequest(context, url,
                    DeviceIds.getSavedToken(context), new QuizStateResponseHandler(this));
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
