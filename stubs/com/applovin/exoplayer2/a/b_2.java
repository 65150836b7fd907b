// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.a;

public interface b_2 {
    // the time and place in the timeline of one playback event
    final class a_2 {
    }
}
