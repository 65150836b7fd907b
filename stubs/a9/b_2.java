// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package a9;

import android.content.Context;

// Reads one device value from the app's context.
public interface b_2 {
    String b(Context context);
}
