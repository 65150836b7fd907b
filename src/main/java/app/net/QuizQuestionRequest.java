/*
 * Acts as the continuation of a check that reports a result code. Code 1 builds the question URL
 * from the server address, a fixed path and the quiz id. The request is then sent with the saved
 * device token, and ItemListHandler receives the reply. Any other code is forwarded unchanged to
 * the callback's onError.
 */
package app.net;

import android.content.Context;

import com.zalroren.ckr.games.Quiz;
import app.tasks.StringDecoder;

/**
 * Loads a quiz's next question once the licence check lets it go on (code 1); other codes go to the callback.
 */
public final class QuizQuestionRequest implements ResultCallback {

    public final Context context;
    public final String quizId;
    /**
     * Stored as a ResultListener, so the Quiz.LoadCallback passed in must implement that
     * interface.
     */
    public final ResultListener callback;

    public static final String path = decode("");

    public QuizQuestionRequest(Context context, String quizId, Quiz.LoadCallback callback) {
        this.context = context;
        this.quizId = quizId;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == 1) {
            // The quiz id is appended directly after the path with no separator added here.
            String url = ApiClient.serverUrl + path + quizId;
            SecurePrefs.sendRequest(context, url,
                    DeviceIds.getSavedToken(context), new ItemListHandler(this));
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
