package com.zalroren.ckr.sdkoffers;

/**
 * Delayed closer for ayetstudios; safe to run after the dialog is gone thanks to the isShowing
 * check.
 */
public final class AyetDismissRunnable implements Runnable {

    public final ayetstudios owner;

    public AyetDismissRunnable(ayetstudios parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        final ayetstudios activity = owner;
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        activity.finish();
    }

}
