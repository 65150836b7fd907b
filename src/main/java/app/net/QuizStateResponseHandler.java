/*
 * Turns the JSON reply of a QuizStateRequest into a map of five strings. Each value is read from a
 * decoded JSON field name and stored under a decoded map key, and the map goes to
 * host.callback.onResult. If any field fails to read, the same callback gets an error report
 * instead, and transport errors are forwarded to its onError.
 */
package app.net;

import java.util.HashMap;

import app.tasks.StringDecoder;
import org.json.JSONObject;

public final class QuizStateResponseHandler implements JsonCallback {
    /**
     * Ten decoded strings. The even indices 0, 2, 4, 6 and 8 are map keys, and the odd indices 1,
     * 3, 5, 7 and 9 are the JSON field names read into them.
     */
    public static final String[] keys;

    public final QuizStateRequest host;

    static {
        // split the packed data into length-prefixed parts and unmask each
        String[] values = new String[10];
        int count = 0;
        String data = "";
        // The first block is 57 chars and its first part is 7 long, so char 7 holds the next
        // length and that part starts at 8. A second block of 14 chars is read once after the
        // first.
        int end = 57;
        char length = 7;
        int start = 0;
        boolean lastBlock = false;
        java.util.Arrays.fill(values, "");
        while (!data.isEmpty()) {
            char[] chars = data.substring(start, start + length).toCharArray();
            int index = 0;
            do {
                int slot = index % 7;
                chars[index] = (char) (chars[index] ^ (slot != 0
                        ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 64 : 88 : 127 : 74 : 124 : 103
                        : 48));
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            int next = start + length;
            if (next < end) {
                length = data.charAt(next);
                start = next + 1;
            } else if (!lastBlock) {
                data = "";
                end = 14;
                length = 7;
                start = 0;
                lastBlock = true;
            } else {
                break;
            }
        }
        keys = values;
    }

    public QuizStateResponseHandler(QuizStateRequest host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        QuizStateRequest host = this.host;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // getString throws on a missing field, so one absent field means the map is never
            // delivered and the catch reports the error.
            map.put(keys[8], response.getString(keys[5]));
            map.put(keys[2], response.getString(keys[3]));
            map.put(keys[0], response.getString(keys[1]));
            map.put(keys[4], response.getString(keys[9]));
            map.put(keys[6], response.getString(keys[7]));
            host.callback.onResult(map);
        } catch (Exception e) {
            ResultListener callback = host.callback;
            android.support.v4.media.ErrorMessages.report(e, new StringBuilder(""), callback, 0);
        }
    }

    @Override
    public void onError(int code, String msg) {
        this.host.callback.onError(code, msg);
    }
}
