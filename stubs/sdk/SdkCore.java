// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkCore {
    public static String applicationId = "";
    private static final Executor executor = Executors.newCachedThreadPool();

    public static String getApplicationId() {
        return applicationId;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
