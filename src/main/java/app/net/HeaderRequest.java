/*
 * A BaseRequest subclass that keeps a PlayTimeClaimRequest owner and sends one form parameter with
 * each request. The constructor passes the URL, JSON body, error listener and response handler
 * straight to the base class. The parameter's name is computed once, in the static block, when the
 * class loads. Its value is the saved token, looked up through the owner's client each time
 * getParams runs.
 */
package app.net;

import app.http.BaseRequest;
import com.android.volley.Response.ErrorListener;
import app.response.PlayTimeClaimResponseHandler;
import app.tasks.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HeaderRequest extends BaseRequest
{
    public final PlayTimeClaimRequest owner;
    public static final String deviceIdKey;

    static {
        // XOR-decodes the masked key string
        char[] array = "".toCharArray();
        int length = array.length;
        int i = 0;
        // Each run of the outer loop handles exactly one char. The inner loop always breaks after
        // its first step, because length is non-zero once this block is entered. So i goes up by
        // one each time, and the key char is chosen by i % 7: index 8 uses case 1, index 13 uses
        // the default case. When the array is empty the whole loop is skipped.
        if (length > i) {
            do {
                int x = i;
                while (true) {
                    final char c = array[i];
                    final char c2;
                    switch (x % 7) {
                        case 0: {
                            c2 = '\u0017';
                            break;
                        }
                        case 1: {
                            c2 = 'J';
                            break;
                        }
                        case 2: {
                            c2 = 'P';
                            break;
                        }
                        case 3: {
                            c2 = '\"';
                            break;
                        }
                        case 4: {
                            c2 = ' ';
                            break;
                        }
                        case 5: {
                            c2 = 's';
                            break;
                        }
                        default: {
                            c2 = 'i';
                            break;
                        }
                    }
                    array[i] = (char)(c ^ c2);
                    ++x;
                    if (length != 0) {
                        break;
                    }
                    i = length;
                }
                i = x;
            } while (length > i);
        }
        deviceIdKey = StringDecoder.decode(array);
    }

    public HeaderRequest(final PlayTimeClaimRequest owner, final String url, final JSONObject body, final ErrorListener errorListener, final PlayTimeClaimResponseHandler responseHandler) {
        super(url, body, errorListener, responseHandler);
        // The owner is kept so that getParams can reach owner.client.game, which serves as the
        // context for the token lookup.
        this.owner = owner;
    }

    @Override
    public final Map getParams() {
        final HashMap hashMap = new HashMap();
        // A new map is built on every call, so a token saved after construction is still picked
        // up.
        hashMap.put(HeaderRequest.deviceIdKey, DeviceIds.getSavedToken(this.owner.client.game));
        return hashMap;
    }
}
