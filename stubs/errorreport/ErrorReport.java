// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package errorreport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;

// An error report read from its file: its payload and time, each null when the file lacks it.
public class ErrorReport {
    public String payload;
    public Long timestamp;

    public ErrorReport(File file) {
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            payload = json.optString("payload", null);
            timestamp = json.has("timestamp") ? json.getLong("timestamp") : null;
        } catch (IOException | JSONException ignored) {
        }
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("payload", payload).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
