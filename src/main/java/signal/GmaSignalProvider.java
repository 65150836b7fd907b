/*
 * Produces ad signals by asking the Google Mobile Ads QueryInfo API for a query string. Results
 * are reported through a SignalResultCallback tied to the caller's dispatch group, listener and
 * completion handler.
 */
package signal;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

import adapter.CompletionHandler;
import adapter.SignalProvider;
import adapter.SignalResultCallback;
import callbacks.ResponseListener;

public final class GmaSignalProvider extends SignalProvider {
    public final ResponseListener listener;

    public GmaSignalProvider(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void generateSignal(Context context, String placementId, boolean isInterstitialAd, DispatchGroup dispatchGroup, CompletionHandler result) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The flag picks the ad format: interstitial when true, rewarded otherwise. placementId
        // travels with the callback so that the result can be matched to it.
        QueryInfo.generate(context, isInterstitialAd ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new QueryInfoCallback(placementId, new SignalResultCallback<>(dispatchGroup, this.listener, result)));
    }

    @Override
    public final void generateDefaultSignal(Context context, boolean isInterstitialAd, DispatchGroup dispatchGroup, CompletionHandler result) {
        // Without a placement ID, no query is made; an error goes to the same group and handler
        // instead.
        SignalProvider.reportSignalError("GMA v1950 - SCAR signal retrieval required a placementId", dispatchGroup, result);
    }
}
