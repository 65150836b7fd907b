// Stand-in for Google Mobile Ads 20+ (not served): only the members sdkoffers/admob.java calls.
// Shows nothing: load() hands a loaded ad to the callback (an empty ad unit id fails to load), and
// show() opens and at once dismisses it, the way a watched ad ends, with no reward of its own
// (rewards are credited server-side).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public ServerSideVerificationOptions options;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (adUnitId.isEmpty())
            loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
        else
            loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The reward listener is never called here; a real ad calls it on reward.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
