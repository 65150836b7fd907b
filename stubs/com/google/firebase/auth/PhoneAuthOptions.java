// Stand-in for Firebase Auth's PhoneAuthOptions (not served): its builder's renamed fields as the app sets them.
package com.google.firebase.auth;

import android.app.Activity;

public class PhoneAuthOptions {
    public final Builder builder;

    PhoneAuthOptions(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final FirebaseAuth a;
        // phone number
        public String b;
        // timeout in seconds
        public Long c;
        public PhoneAuthProvider.OnVerificationStateChangedCallbacks d;
        public Activity f;

        public Builder(FirebaseAuth auth) {
            a = auth;
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(this);
        }
    }
}
