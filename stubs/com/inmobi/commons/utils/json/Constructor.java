// Stand-in for an InMobi SDK internal (renamed; the SDK is not served): only the members that the merged
// dispatchers call. No ads are shown.
package com.inmobi.commons.utils.json;

// Makes the empty object that a JSON value is read into.
public interface Constructor {
    Object construct();
}
