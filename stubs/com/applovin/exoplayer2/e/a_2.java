// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.e;

public final class a_2 {
    // Maps a seek time to the time of the sample to seek to.
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
