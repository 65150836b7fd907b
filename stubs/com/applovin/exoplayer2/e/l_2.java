// Stand-in for a class of the ExoPlayer copy inside the AppLovin SDK (R8 name; the SDK is not served): only the
// members that the merged dispatchers call. The player engine is not rebuilt.
package com.applovin.exoplayer2.e;

import android.net.Uri;
import java.util.List;
import java.util.Map;

// Makes the extractors to try on a stream.
public interface l_2 {
    h_2[] createExtractors();

    // The extractors for a stream at uri with these response headers; b0_2.a gives the usual answer.
    h_2[] a(Uri uri, Map<String, List<String>> responseHeaders);
}
