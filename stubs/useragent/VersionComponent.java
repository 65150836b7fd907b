// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package useragent;

import android.content.Context;

public final class VersionComponent {
    // Reads one version value from the app's context.
    public interface Extractor {
        String extract(Context context);
    }
}
