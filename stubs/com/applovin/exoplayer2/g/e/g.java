// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.g.e;

// The ID3 tag decoder.
public final class g {
    // Decides from a frame's version and id bytes whether to decode it.
    public interface a_2 {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    // The predicate that keeps no frames.
    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
