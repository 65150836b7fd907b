package com.google.android.gms.ads.query;

/** Stand-in for the Google Mobile Ads SDK: hears whether a signal was generated. */
public abstract class QueryInfoGenerationCallback {
    public abstract void onFailure(String errorMessage);

    public abstract void onSuccess(QueryInfo queryInfo);
}
