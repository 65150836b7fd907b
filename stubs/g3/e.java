// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package g3;

// A nonce and the time it was asked for.
public class e {
    public final String a;
    public final Long b;

    public e(String nonce, Long time) {
        this.a = nonce;
        this.b = time;
    }
}
