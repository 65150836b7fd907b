/*
 * Sends a login POST once a preceding step reports its status. onResult passes any status other
 * than 1 to the listener as an error. Otherwise it posts the stored params to ApiClient.serverUrl
 * plus path, and hands the reply to a LoginResponseHandler built on this request. path is decoded
 * at class load by XOR-ing each char with a key picked by its index modulo 7.
 */
package app.net;

import android.content.Context;


import java.util.HashMap;

import app.tasks.StringDecoder;

public final class LoginRequest implements ResultCallback {
    public static final String path;

    static {
        char[] chars = "".toCharArray();
        int a = 0;
        while (chars.length > a) {
            char c = chars[a];
            char d = 119;
            switch (a % 7) {
                case 0:
                    d = 81;
                    break;

                case 1:
                    d = 10;
                    break;

                case 2:
                    d = 47;
                    break;

                case 3:
                    d = 22;
                    break;

                case 4:
                    d = 114;
                    break;

                case 5:
                    d = 60;
                    break;
            }
            chars[a] = (char) (c ^ d);
            a++;
        }
        path = StringDecoder.decode(chars);
    }

    public final Context context;
    public final HashMap params;
    public final ResultListener callback;

    public LoginRequest(Context context, HashMap params, ResultListener callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String errorMsg) {
        // Status 1 is the only success value; e.g. status 0 goes to callback.onError with
        // errorMsg, and no request is sent.
        if (status != 1) {
            callback.onError(status, errorMsg);
            return;
        }
        String url = ApiClient.serverUrl + path;
        // Passing this gives the handler a reference to the request's public context, params and
        // callback fields.
        SecurePrefs.sendPostRequest(context, url, params, null, true, new LoginResponseHandler(this));
    }
}
