// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

import com.facebook.GraphRequest;
import instrument.InstrumentReport;

// Told when a crash shield report was sent.
public class ReportUploadCallback implements GraphRequest.Callback {
    public final InstrumentReport report;
    public final int kind;

    public ReportUploadCallback(InstrumentReport report, int kind) {
        this.report = report;
        this.kind = kind;
    }
}
