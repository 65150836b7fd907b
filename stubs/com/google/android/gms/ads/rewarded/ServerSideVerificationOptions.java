// Stand-in for Google Mobile Ads 20+ (not served): only the members sdkoffers/admob.java calls.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public final String userId;

    ServerSideVerificationOptions(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId);
        }
    }
}
