// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

import com.facebook.GraphRequest;
import java.util.concurrent.Executor;

// Sends each request of a batch on an executor.
public class RequestBatchTask implements Runnable {
    private final RequestBatch batch;

    public RequestBatchTask(RequestBatch batch) {
        this.batch = batch;
    }

    @Override
    public void run() {
        for (GraphRequest request : batch.requests) {
            request.d();
        }
    }

    public void executeOnExecutor(Executor executor) {
        executor.execute(this);
    }
}
