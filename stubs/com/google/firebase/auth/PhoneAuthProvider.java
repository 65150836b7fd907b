// Stand-in for Firebase Auth's PhoneAuthProvider (a sign-in service, not served and not rebuilt): no SMS can be
// sent here, so each verification ends in onVerificationFailed.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        // Calls back inside this call; Firebase calls back later.
        options.builder.callbacks.onVerificationFailed(new FirebaseException("Phone verification is not available"));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
