// Stand-in for Firebase Auth's PhoneAuthOptions (not served): its builder's setters as the app calls them.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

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

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout(Long timeout, TimeUnit unit) {
            this.timeoutSeconds = TimeUnit.SECONDS.convert(timeout, unit);
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * This stub's build checks nothing, unlike Firebase Auth, whose build throws when required
         * settings such as the callbacks are missing.
         */
        public PhoneAuthOptions build() {
            return new PhoneAuthOptions(this);
        }
    }
}
