// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package errorreport;

import java.io.File;
import java.io.FileFilter;

// The error report files.
public class ErrorReportFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().startsWith("error_log_") && file.getName().endsWith(".json");
    }
}
