// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package tokens;

public class TokenHolder implements TaskResult {
    public final String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }
}
