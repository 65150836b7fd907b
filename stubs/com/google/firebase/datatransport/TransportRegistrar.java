// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package com.google.firebase.datatransport;

import x3.w;

public final class TransportRegistrar {
    // Makes the product's component from the container: the product is not served, so the stand-in builds none and
    // hands back the container it was given.
    public static Object a(w container) {
        return container;
    }
}
