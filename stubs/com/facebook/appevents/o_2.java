// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.appevents;

// Told when the app's settings are known, to set up app events: the stand-in logs no app events.
public final class o_2 implements Runnable {
    @Override
    public void run() {
    }
}
