/*
 * Serves as a result callback that, on code 1, requests a quiz lifeline for one quiz. The URL is
 * the server URL, a path decoded at class load and the stored quizId. The saved device token goes
 * with it, and QuizLifelineResponseHandler handles the reply. Other codes go to the listener's
 * onError.
 */
package app.net;

import android.content.Context;

import handlers.QuizCallback;
import app.tasks.StringDecoder;

public final class QuizLifelineRequest implements ResultCallback {
    public static final String path;

    public final Context context;
    public final String quizId;
    public final ResultListener listener;

    static {
        // unmask the embedded string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int slot = index % 7;
            // The key cycles through seven constants by index modulo 7.
            chars[index] = (char) (chars[index] ^ (slot != 0
                    ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 115 : 127 : 79 : 67 : 17 : 8 : 11));
            index++;
        }
        path = StringDecoder.fromChars(chars);
    }

    public QuizLifelineRequest(Context context, String quizId, QuizCallback listener) {
        this.context = context;
        this.quizId = quizId;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1) {
            // quizId is appended directly after the path with no separator, so any needed slash
            // must already be in the path or the id.
            SecurePrefs.sendRequest(context, ApiClient.serverUrl + path + quizId, DeviceIds.getSavedToken(context), new QuizLifelineResponseHandler(this));
            return;
        }
        listener.onError(code, msg);
    }
}
