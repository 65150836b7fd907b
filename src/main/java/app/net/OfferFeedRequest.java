package app.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.tasks.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public final class OfferFeedRequest extends StringRequest {
    public OfferFeedRequest(int method, String url, JsonListParser decoder, Response.ErrorListener errorListener) {
        super(method, url, decoder, errorListener);
    }

    @Override
    public Map getParams() {
        Map<String, String> params = new HashMap<>();
        String[] strArr = JsonPaths.paths;
        if (strArr.length == 2) {
            params.put(strArr[0], strArr[1]);
        }
        return params;
    }

    @Override
    public String getBodyContentType() {
        String str = JsonPaths.defaultPath;
        if (str.equals(keys[3])) {
            return keys[1];
        }
        if (str.equals(keys[5])) {
            return keys[6];
        }
        if (str.equals(keys[2])) {
            return keys[4];
        }
        return keys[0];
    }

    @Override
    public Map<String, String> getHeaders() {
        return JsonPaths.headers;
    }

    public static final String[] keys;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[7];
        String encoded = "";
        int limit = 115;
        char chunkLength = '0';
        int position = -1;
        int count = 0;
        java.util.Arrays.fill(decoded, "");
        if (encoded.isEmpty()) keys = decoded; else
        outer: while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int charIndex = 0;
                int decoding;
                if (length <= 1) {
                    decoding = 1;
                } else {
                    decoding = 0;
                }
                while (true) {
                    if (decoding != 0) {
                        int keyIndex = charIndex;
                        while (true) {
                            char current = chars[charIndex];
                            int keySlot = keyIndex % 7;
                            chars[charIndex] = (char) (current ^ (keySlot != 0
                                    ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? keySlot != 4 ? keySlot != 5 ? 35 : 30 : 111 : 43 : 103 : 84
                                    : 52));
                            keyIndex++;
                            if (length != 0) {
                                break;
                            }
                            charIndex = length;
                        }
                        charIndex = keyIndex;
                        decoding = 0;
                        continue;
                    }
                    if (length <= charIndex) {
                        String value = StringDecoder.decode(chars);
                        int nextCount;
                        int nextPosition;
                        if (pass != 0) {
                            nextCount = count + 1;
                            decoded[count] = value;
                            position = start + chunkLength;
                            if (position < limit) {
                                chunkLength = encoded.charAt(position);
                                count = nextCount;
                                continue outer;
                            }
                            encoded = "";
                            limit = 30;
                            chunkLength = '\u0004';
                            nextPosition = -1;
                        } else {
                            nextCount = count + 1;
                            decoded[count] = value;
                            nextPosition = start + chunkLength;
                            if (nextPosition >= limit) {
                                keys = decoded;
                                break outer;
                            }
                            chunkLength = encoded.charAt(nextPosition);
                        }
                        count = nextCount;
                        start = nextPosition + 1;
                        chunk = encoded.substring(start, start + chunkLength);
                        pass = 0;
                        break;
                    }
                    decoding = 1;
                }
            }
        }
    }
}
