// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package unnamed;

public final class SdkTasks {
    public static final class Uploader {
        public static final String TAG = "Uploader";
    }
}
