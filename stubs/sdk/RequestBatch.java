// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

import com.facebook.GraphRequest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RequestBatch {
    public final List<GraphRequest> requests;

    public RequestBatch(Collection<GraphRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }
}
