/*
 * Sends the SDK's log lines to android.util.Log behind one gate per level. Both flags are static
 * and start false, so until something sets them only errors reach the log.
 */
package logging;

import android.util.Log;

/**
 * The ad SDK's log: debug and verbose lines need debugLogEnabled, the others adLogEnabled; errors
 * are always logged.
 */
public final class Logger {

    public static final String TAG = "AdSdk";

    public static boolean adLogEnabled;
    public static boolean debugLogEnabled;

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        if (debugLogEnabled) Log.d(tag, message);
    }

    /**
     * Unlike debug, this always uses TAG, since there is no tagged verbose overload.
     */
    public static void verbose(String message) {
        if (debugLogEnabled) Log.v(TAG, message);
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (adLogEnabled) Log.i(tag, message);
    }

    public static void log(String message) {
        log(TAG, message);
    }

    /**
     * Same level and gate as info, so log and info differ only in name.
     */
    public static void log(String tag, String message) {
        if (adLogEnabled) Log.i(tag, message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String tag, String message) {
        if (adLogEnabled) Log.w(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, Throwable error) {
        // String.valueOf turns a null message into the text "null", so Log.e still gets a message
        // along with the stack trace.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
