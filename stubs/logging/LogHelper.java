// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package logging;

import android.util.Log;

public final class LogHelper {
    public static String tagFor(String tag) {
        return tag;
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tagFor(tag), message, e);
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(tagFor(tag), String.format(format, arg));
    }
}
