package com.offertoro.sdk.ui.activity;

import net.calsato.OffersFetcher;

/** Stand-in for the offerwall SDK wall screen's offers listener (not served): names its screen. */
public class OfferToroWallActivity$a implements OffersFetcher.OffersListener {

    public final OfferToroWallActivity this$0;

    public OfferToroWallActivity$a(OfferToroWallActivity activity) {
        this$0 = activity;
    }
}
