package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

/** Stand-in for the Google Mobile Ads SDK: a signal for an ad request; each one generated carries a new opaque query string. */
public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // Succeeds at once, so onFailure is never called here.
        callback.onSuccess(new QueryInfo(UUID.randomUUID().toString()));
    }

    public String getQuery() {
        return query;
    }
}
