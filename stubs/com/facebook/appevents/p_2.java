// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.appevents;

public final class p_2 {
    public static final p_2 a = new p_2();
}
