package app.ads.scar;

import android.content.Context;

import adapter.ScarAd;
import adapter.ScarAdMetadata;
import adapter.ScarLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;

public abstract class ScarAdLoader implements ScarAd {

    public final ScarAdMetadata adConfig;
    public final QueryInfo queryInfo;
    public final d_2 errorHandler;

    public ScarAdLoader(Context context, ScarAdMetadata adConfig, QueryInfo queryInfo, d_2 errorHandler) {
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void load(ScarLoadListener callback) {
        ScarAdMetadata config = this.adConfig;
        QueryInfo query = this.queryInfo;
        if (query != null) {
            AdInfo adInfo = new AdInfo(query, config.getAdString());
            doLoad(new AdRequest.Builder().setAdInfo(adInfo).build(), callback);
            return;
        }
        b_2 error = b_2.b(config);
        errorHandler.handleError(error);
    }

    public abstract void doLoad(AdRequest request, ScarLoadListener callback);
}
