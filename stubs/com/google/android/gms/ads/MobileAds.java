// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here): initialising shows no
// ads and reports completion at once, so the app's start-up listeners run on.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
