/*
 * Acts as a result callback that, on code 1, sends a request authenticated with the saved device
 * token. The URL is the server URL, then parts[0], then the value CommonUtils.getValue returns for
 * parts[1], and ActionResponseHandler takes the reply. Other codes go to the listener's onError.
 * Both strings are decoded once when the class loads.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

public final class TextShareHandler implements ResultCallback {
    public static final String[] parts;

    static {
        // split the packed data into length-prefixed parts and unmask each
        String[] values = new String[2];
        java.util.Arrays.fill(values, "");
        int count = 0;
        int start = 0;
        char length = 17;
        // Each slice is unmasked with a seven-constant key that repeats by index. After a slice,
        // the char at its end gives the next length. For example, the first slice covers 0 to 16,
        // char 17 holds the next length, and the next slice starts at 18. The loop stops once a
        // slice reaches offset 20.
        while (!"".isEmpty()) {
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, length, "", start);
            int index = 0;
            do {
                int slot = index % 7;
                chars[index] = (char) (chars[index] ^ (slot != 0
                        ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 42 : 16 : 69 : 61 : 80 : 97 : 78));
                index++;
            } while (index < chars.length);
            values[count++] = StringDecoder.fromChars(chars);
            int end = start + length;
            if (end >= 20) {
                break;
            }
            length = "".charAt(end);
            start = end + 1;
        }
        parts = values;
    }

    public final Context context;
    public final ResultListener listener;

    public TextShareHandler(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1) {
            SecurePrefs.sendRequest(
                    context,
                    ApiClient.serverUrl + parts[0] + CommonUtils.getValue(parts[1]),
                    DeviceIds.getSavedToken(context),
                    new ActionResponseHandler(this)
            );
            return;
        }
        listener.onError(code, msg);
    }
}
