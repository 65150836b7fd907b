/*
 * Requests a tournament question once a preceding step reports success. onResult passes any status
 * other than 1 to the listener as an error. Otherwise it sends a request to ApiClient.serverUrl
 * plus path, with the token from DeviceIds.getSavedToken, and hands the reply to a
 * TournamentQuestionResponseHandler. path is built at class load by XOR-ing each char with a key
 * picked by its index modulo 7.
 */
package app.net;

import android.content.Context;

import com.zalroren.ckr.games.Tournament;

import app.tasks.StringDecoder;

public final class TournamentQuestionRequest implements ResultCallback {
    public final Context context;
    public final ResultListener listener;

    /**
     * The Tournament.QuestionCallback is stored as a ResultListener, so that type must be
     * assignable to ResultListener.
     */
    public TournamentQuestionRequest(Context context, Tournament.QuestionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, String errorMsg) {
        if (status != 1) {
            listener.onError(status, errorMsg);
            return;
        }
        String url = ApiClient.serverUrl + path;
        String token = DeviceIds.getSavedToken(context);
        SecurePrefs.sendRequest(context, url, token, new TournamentQuestionResponseHandler(this));
    }

    public static final String path;

    static {
        char[] chars = "".toCharArray();
        int a = 0;
        while (chars.length > a) {
            char c = chars[a];
            char d = 102;
            switch (a % 7) {
                case 0:
                    d = 105;
                    break;

                case 1:
                    d = 30;
                    break;

                case 2:
                    d = 36;
                    break;

                case 3:
                    d = 47;
                    break;

                case 4:
                    d = 22;
                    break;

                case 5:
                    d = 73;
                    break;
            }
            chars[a] = (char) (c ^ d);
            a++;
        }
        path = StringDecoder.decode(chars);
    }
}
