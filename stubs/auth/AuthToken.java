// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package auth;

public class AuthToken {
    private final String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
