package com.google.android.gms.ads.query;

/** Stand-in for the Google Mobile Ads SDK: the signal and the ad string of an ad that a request asks for. */
public class AdInfo {
    public final QueryInfo queryInfo;
    public final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
