// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

import sdk.RequestBatch;

public final class h0_2 {
    // Readies a batch before it is sent: the stand-in sends nothing, so there is nothing to add.
    public static void c(RequestBatch batch) {
    }
}
