// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

import java.util.concurrent.ConcurrentLinkedQueue;

// The listeners that wait for the app's settings.
public final class q_2 {
    public static final ConcurrentLinkedQueue<Runnable> f = new ConcurrentLinkedQueue<>();

    // Loads the settings and tells the listeners: no settings are fetched here, so each listener runs at once.
    public static void c() {
        Runnable listener;
        while ((listener = f.poll()) != null) {
            listener.run();
        }
    }
}
