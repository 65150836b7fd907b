package com.ironsource.environment;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Stand-in for the ironSource SDK's device-info helper (an R8 name): the advertising id and the limit-ad-tracking
 * flag, from Google Play services' advertising-id client. Off the main thread only; throws where Play services
 * are missing.
 */
public final class h_2 {

    public static String C(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

    public static String D(Context context) throws Exception {
        return String.valueOf(AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled());
    }
}
