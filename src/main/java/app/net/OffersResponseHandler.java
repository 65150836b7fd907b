/*
 * Reads one string field from a JSON response and passes it to the owning OffersRequest's listener
 * as a success. The field name is a key decoded once at class load. Errors reported by the request
 * go to that listener's onError unchanged. A JSON failure, such as a missing field, goes there
 * with code 0 and the exception message.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class OffersResponseHandler implements JsonCallback {
    public static final String key;
    public final OffersRequest host;

    static {
        // decode the key string
        char[] chars = "".toCharArray();
        int count = chars.length;
        int offset = 0;
        // Because offset starts at 0, this check reduces to count > 0. An empty array skips the
        // loop and is decoded as it stands.
        if (count > 0 && (count <= 1 || count > offset)) {
            do {
                int cursor = offset;
                while (true) {
                    char ch = chars[offset];
                    int mod = cursor % 7;
                    // The mask starts at 62, and that value stays for indexes 0 and 3 (mod 7). The
                    // nested checks pick a different mask for indexes 1, 2, 4, 5 and 6.
                    int mask = 62;
                    if (mod != 0) {
                        if (mod != 1) {
                            if (mod != 2) {
                                if (mod != 3) {
                                    mask = mod != 4 ? mod != 5 ? 127 : 58 : 67;
                                }
                            } else {
                                mask = 126;
                            }
                        } else {
                            mask = 46;
                        }
                    }
                    chars[offset] = (char) (ch ^ mask);
                    cursor++;
                    if (count != 0) {
                        break;
                    }
                    offset = count;
                }
                offset = cursor;
            } while (count > offset);
        }
        key = StringDecoder.decode(chars);
    }

    public OffersResponseHandler(OffersRequest request) {
        host = request;
    }

    @Override
    public final void onError(int code, String msg) {
        host.listener.onError(code, msg);
    }

    @Override
    public final void onResponse(JSONObject json) {
        OffersRequest h = host;
        try {
            String field = json.getString(key);
            h.listener.onSuccess(field);
        } catch (JSONException e) {
            // If the exception message is null, string concatenation turns it into the text "null"
            // instead of passing null on.
            h.listener.onError(0, "" + e.getMessage());
        }
    }
}
