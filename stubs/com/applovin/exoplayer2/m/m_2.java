// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.m;

import android.view.Display;

// Paces video frames to the display: it keeps the display's frame time.
public class m_2 {
    public long vsyncDurationNs = -1;

    public interface b_2 {
        interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }

    public static void a(m_2 helper, Display display) {
        helper.vsyncDurationNs = display == null ? -1 : (long) (1_000_000_000L / display.getRefreshRate());
    }
}
