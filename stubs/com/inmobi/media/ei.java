// Stand-in for an InMobi SDK internal (renamed; the SDK is not served): only the members that the merged
// dispatchers call. No ads are shown.
package com.inmobi.media;

import android.view.View;

public final class ei {
    // Records the impression of an ad view: the stand-in shows no ads, so there is none to record.
    public static void b(View view, Object ad) {
    }
}
