// Stand-in for Firebase Auth's PhoneAuthOptions (not served): its builder's fields as the app sets them.
package com.google.firebase.auth;

import android.app.Activity;

public class PhoneAuthOptions {
    public final Builder builder;

    PhoneAuthOptions(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final FirebaseAuth auth;
        public String phoneNumber;
        public Long timeoutSeconds;
        public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
        public Activity activity;

        public Builder(FirebaseAuth auth) {
            this.auth = auth;
        }

        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(this);
        }
    }
}
