// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package reports;

// Sends the kept reports: the stand-in keeps none.
public class ReportTask implements Runnable {
    @Override
    public void run() {
    }
}
