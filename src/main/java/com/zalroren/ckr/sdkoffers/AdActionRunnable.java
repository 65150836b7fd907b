/*
 * Runs a deferred action picked by an integer code: 0 reloads the rewarded ad of an applovin
 * listener's activity, and any other code closes an ironsrc_c screen, each skipped once an ad was
 * shown.
 */
package com.zalroren.ckr.sdkoffers;

public final class AdActionRunnable implements Runnable {

    public final Object target;
    public final int actionType;

    public AdActionRunnable(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                applovin applovin = ((applovin.AdListener) target).activity;
                if (!applovin.adShown)
                    applovin.rewardedAd.loadAd();
                break;

            // Any code but 0 lands here, not just 1.
            default:
                ironsrc_c ironsrc_c = (ironsrc_c) target;
                if (!ironsrc_c.adShown) {
                    ironsrc_c.progressDialog.dismiss();
                    ironsrc_c.finish();
                }
        }
    }

}
