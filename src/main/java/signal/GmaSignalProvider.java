package signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adapter.CompletionHandler;
import adapter.SignalProvider;
import adapter.SignalResultCallback;
import callbacks.ResponseListener;

public final class GmaSignalProvider extends SignalProvider {
    public final ResponseListener listener;

    public GmaSignalProvider(ResponseListener signalCollectionListener) {
        this.listener = signalCollectionListener;
    }

    @Override
    public final void generateSignal(Context mContext, String placementId, boolean isInterstitialAd, com.unity3d.scar.adapter.common.a_2 scarAdListener, CompletionHandler signalCollectionCompleteListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        QueryInfo.generate(mContext, isInterstitialAd ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new QueryInfoCallback(placementId, new SignalResultCallback<>(scarAdListener, this.listener, signalCollectionCompleteListener)));
    }

    @Override
    public final void generateDefaultSignal(Context mContext, boolean isInterstitialAd, com.unity3d.scar.adapter.common.a_2 scarAdListener, CompletionHandler signalCollectionCompleteListener) {
        SignalProvider.reportSignalError("GMA v1950 - SCAR signal retrieval required a placementId", scarAdListener, signalCollectionCompleteListener);
    }
}
