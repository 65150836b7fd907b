/*
 * A Volley string POST whose form parameters carry the token under a single fixed key. The
 * JsonResponseHandler receives the response body, and the ErrorListener receives any failure.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

import app.tasks.StringDecoder;

import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

public final class TokenPostRequest extends StringRequest {

    /**
     * Parameter name for the token, set once by the static initializer.
     */
    public static final String tokenKey;
    public final String token;

    public TokenPostRequest(ErrorListener errorListener, JsonResponseHandler responseHandler, String url, String token) {
        super(Method.POST, url, responseHandler, errorListener);
        this.token = token;
    }

    /**
     * Volley calls getParams when it builds the POST body. A null token gives an empty map, so the
     * request goes out with no token field.
     */
    @Override
    public final Map getParams() {
        HashMap hashMap = new HashMap();
        String token = this.token;
        if (token != null) {
            hashMap.put(tokenKey, token);
        }
        return hashMap;
    }

    static {
        // Decodes the parameter name for the token.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length > pos) {
            do {
                int next = pos;
                while (true) {
                    char ch = chars[pos];
                    // The key cycles over seven values by index modulo 7.
                    int slot = next % 7;
                    chars[pos] = (char) (ch ^ (slot != 0
                            ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 96 : 68 : 19 : 47 : 77 : 51 : 102));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        tokenKey = StringDecoder.fromChars(chars);
    }
}
