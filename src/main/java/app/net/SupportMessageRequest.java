/*
 * Sends a support message once an earlier step reports success. With status 1 it posts value under
 * the key strings[0] to ApiClient.serverUrl plus strings[1], with the saved token, and
 * SupportMessageResponseHandler handles the reply. Other statuses go to the listener's onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;

import com.zalroren.ckr.Support;

import java.util.HashMap;

public final class SupportMessageRequest implements ResultCallback {

    /**
     * The message text, sent as the only form parameter.
     */
    public final String value;
    public final Context context;
    public final ResultListener listener;

    public SupportMessageRequest(Context context, String value, Support.SupportListener listener) {
        this.value = value;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onResult(int status, String message) {
        int flag = DeviceIds.flag;
        // Only a zero DeviceIds.flag returns after posting; with any other value the listener also
        // gets onError with the incoming status and message.
        if (status == 1) {
            HashMap<String, String> params = new HashMap<>();
            params.put(strings[0], value);

            String url = ApiClient.serverUrl + strings[1];
            String token = DeviceIds.getSavedToken(context);
            SecurePrefs.sendPostRequest(context, url, params, token, false, new SupportMessageResponseHandler(this));
            if (flag == 0) {
                return;
            }
        }

        listener.onError(status, message);
    }

    /**
     * Index 0 is the form parameter key and index 1 is the endpoint path appended to the server
     * URL.
     */
    public static final String[] strings;
    static {
        // This table reads a single source and stops once the next block would start at or past
        // char 21. The first block is 3 chars, and each char is XORed with a key chosen by
        // position mod 7.
        String[] result = new String[2];
        java.util.Arrays.fill(result, "");
        int blockLength = 3;
        int offset = 0;
        int stringIndex = 0;

        while (!"".isEmpty()) {
            char[] chars = "".substring(offset, offset + blockLength).toCharArray();
            int k = 0;
            do {
                switch (k % 7) {
                    case 0: chars[k] = (char) (chars[k] ^ 3); break;
                    case 1: chars[k] = (char) (chars[k] ^ 107); break;
                    case 2: chars[k] = (char) (chars[k] ^ 93); break;
                    case 3: chars[k] = (char) (chars[k] ^ 26); break;
                    case 4: chars[k] = (char) (chars[k] ^ 76); break;
                    case 5: chars[k] = (char) (chars[k] ^ 111); break;
                    default: chars[k] = (char) (chars[k] ^ 21); break;
                }
                k++;
            } while (k < chars.length);

            result[stringIndex++] = StringDecoder.fromChars(chars);

            int next = offset + blockLength;
            if (next >= 21) {
                break;
            }
            // every following block is prefixed by its length
            blockLength = "".charAt(next);
            offset = next + 1;
        }

        strings = result;
    }
}
