// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package y;

public final class a_2 {
    public static final a_2 a = new a_2();
    public static boolean b;
    public boolean started;

    public void a() {
        started = true;
    }
}
