/*
 * Runs a deferred action picked by an integer code: 0 finishes a fyber screen, 1 posts an
 * ActionRunnable to an applovin screen's UI thread, and any other code closes an ironsrc_v screen
 * unless its ad was shown.
 */
package com.zalroren.ckr.sdkoffers;

import app.tasks.ActionRunnable;

import android.app.Activity;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int actionType;

    public DispatchRunnable(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                ((fyber) target).finish();
                break;

            case 1:
                Activity activity = (applovin) target;
                activity.runOnUiThread(new ActionRunnable(activity, 18));
                break;

            default:
                ironsrc_v ironsrc_v = (ironsrc_v) target;
                if (!ironsrc_v.adShown) {
                    ironsrc_v.progressDialog.dismiss();
                    ironsrc_v.finish();
                }
        }
    }

}
