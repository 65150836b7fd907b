package com.unity3d.services.ads.gmascar.handlers;

/**
 * Stand-in for Unity Ads' handler of an interstitial's events, which passes them to the Unity Ads host (not
 * rebuilt): here each event does nothing unless overridden.
 */
public class ScarInterstitialAdHandler {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int code, String message) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
