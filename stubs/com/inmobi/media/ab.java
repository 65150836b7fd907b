// Stand-in for an InMobi SDK internal (renamed; the SDK is not served): only the members that the merged
// dispatchers call. No ads are shown.
package com.inmobi.media;

// Told when a media task has finished.
public interface ab {
    void finish();
}
