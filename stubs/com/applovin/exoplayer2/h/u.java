// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

// A progressive media extractor that tries the extractors of one factory.
public final class u implements s {
    public final l_2 extractorsFactory;

    public u(l_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public static final class a_2 {
        public static s b(l_2 extractorsFactory) {
            return new u(extractorsFactory);
        }
    }
}
