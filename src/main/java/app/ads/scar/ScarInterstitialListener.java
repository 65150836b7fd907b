/*
 * Passes Google Mobile Ads interstitial events on to a ScarInterstitialAdHandler unchanged. Each
 * instance creates one inner AdListener, which getListener hands out. The load callback is set
 * separately and can be replaced between loads; only the loaded event also reaches it.
 */
package app.ads.scar;

import adapter.ScarLoadListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialListener {

    /**
     * Null until setCallback runs; onAdLoaded skips it while null.
     */
    public ScarLoadListener callback;
    public final ForwardingAdListener adListener = new ForwardingAdListener();
    public final ScarInterstitialAdHandler handler;

    public ScarInterstitialListener(ScarInterstitialAdHandler handler) {
        this.handler = handler;
    }

    public final ForwardingAdListener getListener() {
        return this.adListener;
    }

    public final void setCallback(ScarLoadListener callback) {
        this.callback = callback;
    }

    private final class ForwardingAdListener extends AdListener {

        @Override
        public final void onAdClicked() {
            handler.onAdClicked();
        }

        @Override
        public final void onAdClosed() {
            handler.onAdClosed();
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            int code = loadAdError.getCode();
            // The handler gets the error's full toString form, not only its message text.
            String message = loadAdError.toString();
            handler.onAdFailedToLoad(code, message);
        }

        @Override
        public final void onAdLoaded() {
            // The handler hears of the load before the load callback does.
            handler.onAdLoaded();
            ScarLoadListener callback = ScarInterstitialListener.this.callback;
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public final void onAdOpened() {
            handler.onAdOpened();
        }
    }
}
