// Stand-in for Firebase Dynamic Links' service (renamed; the SDK and its server are not served): only the
// members that the project calls. A short link is the domain prefix and a code made from the long link.
package linkservice;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LinkServiceImpl {
    public final Api api = new Api();

    public static class Api {
        public Task<Uri> doWrite(CreateLinkCall call) {
            Bundle params = call.params;
            Uri link = params.getBundle("parameters").getParcelable("link");
            if (link == null) return Tasks.forException(new IllegalArgumentException("Missing link"));
            String code = Long.toString(link.toString().hashCode() & 0xffffffffL, 36);
            return Tasks.forResult(Uri.parse(params.getString("domainUriPrefix") + "/" + code));
        }
    }

    public static class CreateLinkCall {
        public final Bundle params;

        public CreateLinkCall(Bundle params) {
            this.params = params;
        }
    }
}
