// Stand-in for Google Mobile Ads 20+ (not served): only the members sdkoffers/admob.java calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
