package com.applovin.exoplayer2.a;

import com.zalroren.ckr.games.Imagepuzzle;

import ads.DialogUtils;

/**
 * The image puzzle's retry dialog: mode 2 sends the solved puzzle's result again, then the dialog closes. The
 * kind, last as in JigsawRetryDispatcher, picks nothing here.
 */
public final class ImagepuzzleRetryListener implements DialogUtils.RetryListener {
    public final Object target;
    public final int mode;

    public ImagepuzzleRetryListener(Object target, int mode, int kind) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onRetry() {
        // The target must be a GridListener whatever the mode.
        Imagepuzzle.GridListener listener = (Imagepuzzle.GridListener) target;
        // Any mode other than 2 only closes the dialog.
        if (mode == 2) {
            listener.puzzle.puzzleView.submitResult();
        }
        // The dialog closes after the result is sent again.
        listener.puzzle.dialog.dismiss();
    }
}
