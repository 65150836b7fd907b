package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import adapter.ScarAdMetadata;
import adapter.ScarLoadListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialLoader extends ScarAdLoader {

    public final InterstitialAd interstitialAd;
    public final ScarInterstitialListener adListener;

    public ScarInterstitialLoader(Context context, QueryInfo queryInfo, ScarAdMetadata config, d_2 errorHandler, ScarInterstitialAdHandler scarAdHandler) {
        super(context, config, queryInfo, errorHandler);
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(config.getAdUnitId());
        this.adListener = new ScarInterstitialListener(scarAdHandler);
    }

    @Override
    public final void doLoad(AdRequest adRequest, ScarLoadListener callback) {
        ScarInterstitialListener scarInterstitialListener = this.adListener;
        AdListener listener = scarInterstitialListener.getListener();
        InterstitialAd interstitialAd = this.interstitialAd;
        interstitialAd.setAdListener(listener);
        scarInterstitialListener.setCallback(callback);
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public final void show(Activity activity) {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }
        b_2 error = b_2.a(this.adConfig);
        this.errorHandler.handleError(error);
    }
}
