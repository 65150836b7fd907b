// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package monitor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorManager {
    public static final AtomicBoolean started = new AtomicBoolean();

    // Sends the kept ANR reports: the stand-in keeps none.
    public static void processReports() {
    }
}
