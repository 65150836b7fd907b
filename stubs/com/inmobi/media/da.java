// Stand-in for an InMobi SDK internal (renamed; the SDK is not served): only the members that the merged
// dispatchers call. No ads are shown.
package com.inmobi.media;

// A media task: finishing it marks it done.
public class da {
    public boolean finished;

    public static void a(da task) {
        task.finished = true;
    }
}
