// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

import android.util.Log;
import sdk.LoggingBehavior;

public final class Logger {
    public static void log(LoggingBehavior behavior, String tag, String format, Object... args) {
        // Logs every behavior, unlike Facebook's Logger, which checks it first.
        Log.d(tag, behavior + ": " + String.format(format, args));
    }
}
