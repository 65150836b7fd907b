package com.zalroren.ckr.offers;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** The rewarded ad behind the floating reward button, and the user id its server-side check carries. */
public final class GlobalAds {

    /**
     * These are static, so every screen shares one ad and one user id.
     */
    public static RewardedAd rewardedAd;
    public static String userId;
}
