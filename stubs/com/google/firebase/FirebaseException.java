// Stand-in for Firebase's FirebaseException (Firebase is not served): the error that phone sign-in reports.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
