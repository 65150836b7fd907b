// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package com.google.firebase.messaging;

import x3.w;

public final class FirebaseMessagingRegistrar {
    public static Object a(w container) {
        return new FirebaseMessaging();
    }
}
