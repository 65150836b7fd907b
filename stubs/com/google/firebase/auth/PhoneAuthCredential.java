// Stand-in for Firebase Auth's PhoneAuthCredential (not served): a verification id and the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    public final String verificationId;
    public final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
