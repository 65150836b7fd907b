// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

import java.util.concurrent.Executor;

public final class SdkSettings {
    public static boolean featureEnabled;
    public static boolean extraFeatureEnabled;

    public static Executor getExecutor() {
        return SdkCore.getExecutor();
    }
}
