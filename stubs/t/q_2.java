// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package t;

public final class q_2 {
    public static final q_2 a = new q_2();
    public static boolean p;
}
