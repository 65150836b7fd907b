package app.net;

import android.content.Context;

import com.zalroren.ckr.games.TournamentCallback;

import app.tasks.StringDecoder;

public final class TournamentRequest implements ResultCallback {
    public final Context context;
    public final ResultListener callback;

    public TournamentRequest(Context context, TournamentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String errorMsg) {
        if (status != 1) {
            callback.onError(status, errorMsg);
            return;
        }
        String url = ApiClient.serverUrl + endpoint;
        String token = DeviceIds.getSavedToken(context);
        SecurePrefs.sendRequest(context, url, token, new TokenResponseHandler(this));
    }

    public static final String endpoint;

    static {
        char[] chars = "".toCharArray();
        int a = 0;
        do {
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
        } while (chars.length > a);
        endpoint = StringDecoder.decode(chars);
    }
}
