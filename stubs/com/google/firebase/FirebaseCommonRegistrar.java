// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    // The value made safe for a user-agent entry: spaces and slashes become underscores.
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
