// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.e;

import android.net.Uri;
import java.util.List;
import java.util.Map;

public final class b0_2 {
    // The extractors for a stream whatever its uri and headers: those of the factory.
    public static h_2[] a(l_2 factory, Uri uri, Map<String, List<String>> responseHeaders) {
        return factory.createExtractors();
    }

    // The factory that makes no extractors.
    public static h_2[] b() {
        return new h_2[0];
    }
}
