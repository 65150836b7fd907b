/*
 * Base for ad loaders that build a Google Mobile Ads request from stored query info and the ad
 * string in the metadata, then hand it to a subclass through doLoad. Without query info, no
 * request is built and a query-not-found error goes to errorHandler. The three fields are set once
 * in the constructor, and the Context parameter is not kept.
 */
package app.ads.scar;

import android.content.Context;

import adapter.ScarAd;
import adapter.ScarAdMetadata;
import adapter.ScarLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GMAAdsError;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;

public abstract class ScarAdLoader implements ScarAd {

    public final ScarAdMetadata adConfig;
    public final QueryInfo queryInfo;
    public final IAdsErrorHandler errorHandler;

    public ScarAdLoader(Context context, ScarAdMetadata adConfig, QueryInfo queryInfo, IAdsErrorHandler errorHandler) {
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void load(ScarLoadListener callback) {
        // A null queryInfo never reaches doLoad, so the listener passed in gets no call in that
        // case; only errorHandler hears of it.
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, adConfig.getAdString());
            doLoad(new AdRequest.Builder().setAdInfo(adInfo).build(), callback);
            return;
        }
        errorHandler.handleError(GMAAdsError.QueryNotFoundError(adConfig));
    }

    public abstract void doLoad(AdRequest request, ScarLoadListener callback);
}
