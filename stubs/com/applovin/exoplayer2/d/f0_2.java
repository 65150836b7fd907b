// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.d;

public final class f0_2 {
    // Releases the DRM session reference: the stand-in opens no DRM sessions, so none is held.
    public static void a() {
    }
}
