// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package auth;

// The server's answer: the token and its lifetime, such as "3600s".
public class TokenResponse {
    public String token;
    public String ttl;
}
