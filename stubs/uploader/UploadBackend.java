// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package uploader;

import java.net.URL;
import jsonwriter.DataEncoder;
import reports.LogBatch;

// Uploads event batches over HTTP.
public class UploadBackend {
    public int readTimeout = 40000;
    public DataEncoder encoder = new DataEncoder();

    public static final class Request {
        public final URL url;
        public final LogBatch body;
        public final String apiKey;

        public Request(URL url, LogBatch body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirect;
        public final long waitMillis;

        public Response(int code, URL redirect, long waitMillis) {
            this.code = code;
            this.redirect = redirect;
            this.waitMillis = waitMillis;
        }
    }
}
