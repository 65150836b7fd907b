// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package info;

import android.content.Context;

public final class DeviceInfo {
    // Reads one device value from the app's context.
    public interface Extractor {
        String b(Context context);
    }
}
