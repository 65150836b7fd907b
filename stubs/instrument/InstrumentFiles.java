// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package instrument;

import com.facebook.GraphRequest;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sdk.SdkCore;

// Where the SDK keeps its reports, and how they are sent.
public final class InstrumentFiles {
    // set by the SDK when it has a place for reports; null until then
    public static File reportDir;

    public static File getReportDir() {
        return reportDir;
    }

    public static void sendReports(String type, JSONArray reports, GraphRequest.Callback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put(type, reports.toString());
            GraphRequest.newPostRequest(null, SdkCore.getApplicationId() + "/instruments", params, callback).d();
        } catch (JSONException ignored) {
        }
    }
}
