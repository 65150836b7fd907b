// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.e;

// Shifts stream times by a fixed offset.
public class p_2 {
    public long offsetUs;

    public long a(long timeUs) {
        return timeUs + offsetUs;
    }
}
