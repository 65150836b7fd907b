/*
 * Builds a POST string request whose form body holds a single parameter: the value of the given
 * RequestData under PARAM_KEY. The response listener is passed through unchanged, and the error
 * listener is null.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.tasks.StringDecoder;

/**
 * Request that sends a RequestData object's value as its only parameter.
 */
public final class ParamsRequest extends StringRequest {

    public final RequestData data;

    public static final String PARAM_KEY = decode("");

    public ParamsRequest(RequestData data, String url, Response.Listener<String> listener) {
        // Passing null as the error listener means Volley has no error callback to call for this
        // request.
        super(Method.POST, url, listener, null);
        this.data = data;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // data.value is read whenever Volley asks for the parameters, not captured in the
        // constructor, so a later change to it is what gets sent.
        map.put(PARAM_KEY, data.value);
        return map;
    }

    // Strings are stored XOR-masked with a repeating seven-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ keyAt(index % 7));
            index++;
        }
        return StringDecoder.fromChars(chars);
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 125;
            case 1:
                return 117;
            case 2:
                return 35;
            case 3:
                return 5;
            case 4:
                return 51;
            case 5:
                return 79;
            default:
                return 73;
        }
    }
}
