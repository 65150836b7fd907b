// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureSwitch {
    public static final AtomicBoolean enabled = new AtomicBoolean();
}
