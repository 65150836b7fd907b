// Stand-in for an InMobi SDK internal (renamed; the SDK is not served): only the members that the merged
// dispatchers call. No ads are shown.
package com.inmobi.media;

import android.view.View;

public class ek {
    // Told when an ad view was seen.
    public interface a_2 {
        void onImpressed(View view, Object ad);
    }
}
