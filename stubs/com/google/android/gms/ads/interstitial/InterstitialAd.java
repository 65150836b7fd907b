// Stand-in for Google Mobile Ads 20+ (not served): only the members com.zalroren.ckr.Home calls.
// Shows nothing: load() hands a loaded ad to the callback (an empty ad unit id fails to load), and
// show() has nothing to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (adUnitId.isEmpty())
            loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
        else
            loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
