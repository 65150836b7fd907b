/*
 * Copies fields of a JSON reply for a SlotDataRequest into a flat string map and hands it to that
 * request's listener. Each value is read with getString, which throws when a key is missing. A
 * single absent field therefore sends onError with code 0 instead of a partial map. Transport
 * errors are forwarded with their code and message unchanged.
 */
package app.net;

import java.util.HashMap;

import org.json.JSONObject;

import app.tasks.StringDecoder;

public final class SlotDataResponseHandler implements JsonCallback {

    /**
     * Its listener receives both the finished map and every error.
     */
    public final SlotDataRequest client;

    public SlotDataResponseHandler(SlotDataRequest client) {
        this.client = client;
    }

    @Override
    public final void onResponse(JSONObject json) {
        try {
            HashMap<String, String> data = new HashMap<>();

            data.put(strings[9], json.getString(""));
            data.put(strings[8], json.getString(""));
            data.put(strings[11], json.getString(strings[13]));

            data.put(strings[5], json.getString(strings[0]));
            data.put(strings[14], json.getString(strings[12]));

            data.put(strings[6], json.getString(strings[10]));

            data.put(strings[1], json.getString(strings[2]));
            data.put(strings[4], json.getString(strings[3]));

            data.put(strings[7], json.getString(""));

            // The map is delivered only after all nine fields have been read, so the listener
            // never sees a half-filled result.
            client.listener.onResult(data);
        } catch (Exception e) {
            // Concatenation turns a null exception message into the text null.
            client.listener.onError(0, "" + e.getMessage());
        }
    }

    @Override
    public final void onError(int code, String msg) {
        client.listener.onError(code, msg);
    }

    /**
     * Response keys and output keys share this table: each put stores a value under one index that
     * was read under another.
     */
    public static final String[] strings;
    static {
        // Decoding runs over two sources, 59 chars and then 8 chars, starting each with a 2-char
        // block. Each char is XORed with a key picked by its position mod 7.
        String src = "";
        String[] result = new String[15];
        java.util.Arrays.fill(result, "");
        int blockCount = 59;
        int blockLength = 2;
        int offset = 0;
        int stringIndex = 0;
        boolean lastSource = false;

        while (!src.isEmpty()) {
            char[] chars = src.substring(offset, offset + blockLength).toCharArray();
            int k = 0;
            do {
                switch (k % 7) {
                    case 0: chars[k] = (char) (chars[k] ^ 104); break;
                    case 1: chars[k] = (char) (chars[k] ^ 96); break;
                    case 2: chars[k] = (char) (chars[k] ^ 20); break;
                    case 3: chars[k] = (char) (chars[k] ^ 116); break;
                    case 4: chars[k] = (char) (chars[k] ^ 54); break;
                    case 5: chars[k] = (char) (chars[k] ^ 62); break;
                    default: chars[k] = (char) (chars[k] ^ 114); break;
                }
                k++;
            } while (k < chars.length);

            result[stringIndex++] = StringDecoder.fromChars(chars);

            int next = offset + blockLength;
            if (next < blockCount) {
                // every following block is prefixed by its length
                blockLength = src.charAt(next);
                offset = next + 1;
            } else if (!lastSource) {
                // continue with the second source string
                src = "";
                blockCount = 8;
                blockLength = 2;
                offset = 0;
                lastSource = true;
            } else {
                break;
            }
        }

        strings = result;
    }
}
