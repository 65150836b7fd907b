// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package u3;

// The server's answer to a nonce request.
public class b_2 {
    public String a;
}
