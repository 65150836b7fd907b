/*
 * Loads and shows a Google Mobile Ads interstitial through the ScarAdLoader flow. The constructor
 * creates the ad and sets its unit id. doLoad attaches the forwarding listener and the callback
 * before it starts the load. show displays the ad only once it has finished loading.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import adapter.ScarAdMetadata;
import adapter.ScarLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialLoader extends ScarAdLoader {

    public final InterstitialAd interstitialAd;
    public final ScarInterstitialListener adListener;

    /**
     * Takes queryInfo before config, the reverse of the superclass constructor, so the call below
     * swaps them back.
     */
    public ScarInterstitialLoader(Context context, QueryInfo queryInfo, ScarAdMetadata config, IAdsErrorHandler errorHandler, ScarInterstitialAdHandler scarAdHandler) {
        super(context, config, queryInfo, errorHandler);
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(config.getAdUnitId());
        this.adListener = new ScarInterstitialListener(scarAdHandler);
    }

    @Override
    public final void doLoad(AdRequest adRequest, ScarLoadListener callback) {
        // The listener and callback are set before loadAd, so a load result reaches both.
        interstitialAd.setAdListener(adListener.getListener());
        adListener.setCallback(callback);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public final void show(Activity activity) {
        // Calling show before the load has completed, or after a failed load, reports an
        // ad-not-loaded error instead.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        this.errorHandler.handleError(GMAAdsError.AdNotLoadedError(this.adConfig));
    }
}
