/*
 * Adapts Volley string responses to JsonCallback. It parses the body as JSON, then routes it to
 * onResponse or onError according to a status field. A parse failure, or any exception while
 * reading fields, becomes onError with code 0 and the exception message. Field names come from
 * table, which the static initializer builds once.
 */
package app.net;

import androidx.concurrent.futures.CharSlices;

import com.android.volley.Response;

import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class JsonResponseHandler implements Response.Listener {

    /**
     * 0 is read as the status code, 1 is the key whose presence is tested, and 2 is the
     * error-message field.
     */
    public static final String[] table;

    static {
        String[] names = new String[3];
        java.util.Arrays.fill(names, "");
        int storeIdx = 0;
        int width = 6;
        int cursor = -1;

        // Fields sit back to back; the char after each field holds the next field's length.
        while (!"".isEmpty()) {
            int start = cursor + 1;
            char[] chars = CharSlices.slice(start, width, "", start);
            int index = 0;
            do {
                char mask;
                switch (index % 7) {
                    case 0:
                        mask = 39;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 20;
                        break;
                    case 4:
                        mask = 36;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 32;
                }

                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);

            names[storeIdx++] = StringDecoder.decode(chars);
            cursor = start + width;
            // There is only one blob here, so the loop breaks once cursor reaches position 21.
            if (cursor < 21) {
                width = "".charAt(cursor);
                continue;
            }
            break;
        }

        table = names;
    }

    public final JsonCallback callback;

    public JsonResponseHandler(JsonCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onResponse(Object raw) {
        // raw must be a String; a ClassCastException here is not caught.
        String content = (String) raw;
        JsonCallback cb = this.callback;
        JSONObject obj;
        try {
            obj = new JSONObject(content);
        } catch (Exception e) {
            String detail = "" + e.getMessage();
            cb.onError(0, detail);
            return;
        }

        try {
            // If the key in table[1] is present, a status below 1 (for example 0 or -9) goes to
            // onError with that number as its code, and 1 or higher goes to onResponse.
            boolean hasStatus = obj.has(table[1]);
            if (hasStatus) {
                int statusVal = obj.getInt(table[0]);
                if (statusVal < 1) {
                    int code = obj.getInt(table[0]);
                    String text = obj.getString(table[2]);
                    cb.onError(code, text);
                    return;
                }

                cb.onResponse(obj);
                return;
            }

            // Bodies without that key are passed on as success.
            cb.onResponse(obj);
        } catch (Exception e) {
            String detail = "" + e.getMessage();
            cb.onError(0, detail);
        }
    }
}
