// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package errorreport;

import com.facebook.GraphRequest;
import java.util.List;

// Told when the error reports were sent.
public class ErrorReportCallback implements GraphRequest.Callback {
    public final List<ErrorReport> reports;
    public final int kind;

    public ErrorReportCallback(List<ErrorReport> reports, int kind) {
        this.reports = reports;
        this.kind = kind;
    }
}
