// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package ml;

import java.io.File;

public final class MlFiles {
    // set by the SDK when it has a place for model files; null until then
    public static File dir;

    public static File directory() {
        return dir;
    }
}
