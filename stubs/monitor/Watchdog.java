// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package monitor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class Watchdog {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    // Checks whether the main thread answers: the stand-in keeps no ANR reports, so it checks nothing.
    public static final Runnable checkTask = () -> {
    };
}
