// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package instrument;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;

// A report read from its file: valid when the file holds a JSON object.
public class InstrumentReport {
    private JSONObject json;

    public InstrumentReport(File file) {
        try {
            json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            json = null;
        }
    }

    public boolean isValid() {
        return json != null;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
