/*
 * Fetches referral data once an earlier check succeeds. When onResult gets status 1, it sends a
 * request to the server URL plus a fixed path with the saved token, and ReferralsResponseHandler
 * handles the reply. Other statuses go to the callback's onError. A success also reaches onError
 * when DeviceIds.flag is nonzero.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;
import com.zalroren.ckr.account.rHistory;

public final class ReferralsRequest implements ResultCallback {

    /**
     * Set once by the static initializer in a single pass over its characters.
     */
    public static final String path;
    public final Context context;
    public final ResultListener callback;

    /**
     * Takes an rHistory.ReferralsListener but stores it as a ResultListener, so only that
     * interface's methods are called here.
     */
    public ReferralsRequest(Context context, rHistory.ReferralsListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int status, String reason) {
        int flag = DeviceIds.flag;
        ResultListener callback = this.callback;
        if (status == 1) {
            String url = ApiClient.serverUrl + path;
            String token = DeviceIds.getSavedToken(this.context);
            SecurePrefs.sendRequest(this.context, url, token, new ReferralsResponseHandler(this));
            // With flag 0, a success returns here and no error is reported.
            if (flag == 0) {
                return;
            }
        }
        callback.onError(status, reason);
    }

    static {
        // Decodes the request path.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        // The outer loop visits each character once. The inner loop exits after one step because
        // length is nonzero whenever it runs.
        if (length > pos) {
            do {
                int next = pos;
                while (true) {
                    char ch = chars[pos];
                    // The key cycles over seven values by index modulo 7.
                    int slot = next % 7;
                    chars[pos] = (char) (ch ^ (slot != 0
                            ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 33 : 14 : 51 : 40 : 8 : 24 : 11));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        path = StringDecoder.fromChars(chars);
    }
}
