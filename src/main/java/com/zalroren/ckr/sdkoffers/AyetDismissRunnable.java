/*
 * Closes an ayetstudios screen when run, dismissing its progress dialog first only if that dialog
 * is still showing.
 */
package com.zalroren.ckr.sdkoffers;

public final class AyetDismissRunnable implements Runnable {

    public final ayetstudios activity;

    public AyetDismissRunnable(ayetstudios activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.finish();
    }

}
