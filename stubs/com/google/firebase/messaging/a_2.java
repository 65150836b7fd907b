// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package com.google.firebase.messaging;

// The store of the messaging token.
public class a_2 {
}
