// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package scheduling;

import auth.AccessToken;
import java.util.Map;
import jwt.ClaimsParser;
import tokens.TaskResult;

// A token with the time it was issued and how long it lasts, in milliseconds.
public class Bounds implements TaskResult {
    public final String token;
    public final long issuedAt;
    public final long ttl;

    public Bounds(String token, long issuedAt, long ttl) {
        this.token = token;
        this.issuedAt = issuedAt;
        this.ttl = ttl;
    }

    // Reads the times from the token's own iat and exp claims (in seconds).
    public static Bounds of(String token) {
        Map<String, Object> claims = ClaimsParser.parse(token);
        long iat = AccessToken.readClaim("iat", claims);
        long exp = AccessToken.readClaim("exp", claims);
        return new Bounds(token, iat * 1000, (exp - iat) * 1000);
    }

    @Override
    public String getToken() {
        return token;
    }
}
