// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package features;

public final class FeatureTracker {
    public static boolean enabled;
    public static final FeatureTracker instance = new FeatureTracker();
    public boolean started;

    public void start() {
        started = true;
    }
}
