// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package l0;

import shield.ShieldManager;

// The crash shield under another name: it hands on to ShieldManager.
public final class a_2 {
    public static boolean b(Class<?> type) {
        return ShieldManager.isBlocked(type);
    }

    public static void a(Class<?> type, Throwable e) {
        ShieldManager.handleThrowable(type, e);
    }
}
