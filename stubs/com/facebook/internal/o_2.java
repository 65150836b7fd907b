// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

public final class o_2 {
    // Runs a task once the app's settings are known: the stand-in has no settings to wait for, so it runs at once.
    public static void c(Runnable task) {
        task.run();
    }
}
