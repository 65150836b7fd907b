// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package shield;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Guards the SDK's own classes: once a class has thrown while the shield is on, it is blocked from then on.
public final class ShieldManager {
    public static boolean enabled;
    private static final Set<Class<?>> blocked = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static boolean isBlocked(Class<?> type) {
        return blocked.contains(type);
    }

    public static void handleThrowable(Class<?> type, Throwable e) {
        if (enabled) {
            blocked.add(type);
        }
    }
}
