// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package jwt;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// Reads the claims of a JSON web token: the middle of its three dot-separated parts, Base64url-encoded JSON.
public final class ClaimsParser {
    public static Map<String, Object> parse(String token) {
        Map<String, Object> claims = new HashMap<>();
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return claims;
        }
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                claims.put(key, json.get(key));
            }
        } catch (IllegalArgumentException | JSONException ignored) {
        }
        return claims;
    }
}
