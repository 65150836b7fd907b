// Stand-in for AppLovin MAX (not served): an interstitial that shows nothing and reports itself
// loaded, shown and closed when the app asks it to load or show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final MaxAd ad = new MaxAd() {};
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        // Reports loaded inside this call, unlike MAX, which calls back later.
        if (listener != null) listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        if (listener == null) return;
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
