// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package instrument;

import java.io.File;
import java.io.FileFilter;

// The crash shield report files.
public class CrashShieldFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().startsWith("shield_") && file.getName().endsWith(".json");
    }
}
