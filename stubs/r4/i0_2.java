// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package r4;

public final class i0_2 {
    public static int c;
}
