// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

import android.util.Log;

public final class g0_2 {
    // whether data processing is restricted, so that no reports may be sent
    public static boolean restricted;

    public static boolean x() {
        return restricted;
    }

    public static void D(String tag, Exception e) {
        Log.d(tag, String.valueOf(e.getMessage()), e);
    }
}
