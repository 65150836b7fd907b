// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.d;

// DRM session events.
public interface g {
    // Hands DRM events to the registered listeners: the stand-in registers none.
    final class a_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
