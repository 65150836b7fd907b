// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package z;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h_2 {
    public static final h_2 a = new h_2();
    public static final AtomicBoolean b = new AtomicBoolean();
    public static boolean started;

    public static void a() {
        started = b.get();
    }
}
