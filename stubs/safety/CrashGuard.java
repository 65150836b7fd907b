// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package safety;

import shield.ShieldManager;

// The crash shield under another name: it hands on to ShieldManager.
public final class CrashGuard {
    public static boolean isDisabled(Class<?> type) {
        return ShieldManager.isBlocked(type);
    }

    public static boolean isCrashing(Class<?> type) {
        return ShieldManager.isBlocked(type);
    }

    public static void handleThrowable(Class<?> type, Throwable e) {
        ShieldManager.handleThrowable(type, e);
    }

    public static void handle(Class<?> type, Throwable e) {
        ShieldManager.handleThrowable(type, e);
    }
}
