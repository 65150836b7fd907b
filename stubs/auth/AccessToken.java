// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package auth;

import java.util.Map;
import tokens.TaskResult;

// A token, how long it lasts and when it was received, in milliseconds.
public class AccessToken implements TaskResult {
    public final String token;
    public final long ttlMillis;
    public final long receivedAt;

    public AccessToken(String token, long ttlMillis, long receivedAt) {
        this.token = token;
        this.ttlMillis = ttlMillis;
        this.receivedAt = receivedAt;
    }

    // A numeric claim, or 0 when the claims lack it.
    public static long readClaim(String name, Map<String, Object> claims) {
        Object value = claims.get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public String getToken() {
        return token;
    }
}
