// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.e.a;

import com.applovin.exoplayer2.e.h_2;

// One container format's extractor: the stand-in reads no media.
public final class a_2 implements h_2 {
    // The factory's answer: one extractor of this format.
    public static h_2[] e() {
        return new h_2[] {new a_2()};
    }
}
