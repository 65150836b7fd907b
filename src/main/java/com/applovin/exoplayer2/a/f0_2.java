package com.applovin.exoplayer2.a;

import com.zalroren.ckr.games.Imagepuzzle;

import ads.DialogUtils;

/**
 * The image puzzle's retry dialog: mode 2 sends the solved puzzle's result again, then the dialog closes. The
 * kind, last as in x_2, picks nothing here.
 */
public final class f0_2 implements DialogUtils.RetryListener {
    public final Object d;
    public final int e;

    public f0_2(Object target, int mode, int kind) {
        d = target;
        e = mode;
    }

    @Override
    public final void onRetry() {
        Imagepuzzle.GridListener listener = (Imagepuzzle.GridListener) d;
        if (e == 2) {
            listener.puzzle.puzzleView.submitResult();
        }
        listener.puzzle.dialog.dismiss();
    }
}
