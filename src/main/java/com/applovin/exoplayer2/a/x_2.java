package com.applovin.exoplayer2.a;

import com.zalroren.ckr.games.Jigsawpuzzle;

import ads.DialogUtils;
import handlers.JigsawBoardListener;
import app.net.ApiClient;
import app.net.ScratchCardView;
import app.net.RetryHandler;

/**
 * The kind picks the invoke branch. The mode is passed through to it, or picks the retry action.
 */
public final class x_2 implements com.applovin.exoplayer2.l.p_2.a_2, DialogUtils.RetryListener {
    public final int c;
    public final Object d;
    public final int e;

    /**
     * Mode comes second but kind comes last in the argument order.
     */
    public x_2(Object target, int mode, int kind) {
        c = kind;
        d = target;
        e = mode;
    }

    // Repeats the action that failed, then closes the error dialog
    @Override
    public final void onRetry() {
        Jigsawpuzzle puzzle = ((JigsawBoardListener) d).puzzle;
        ScratchCardView board = puzzle.board;
        // A mode other than 1, 2 or 3 repeats nothing and only closes the dialog.
        int mode = this.e;
        if (mode == 1) {
            ApiClient.verifyLicense(board.getContext(), new RetryHandler(board));
        } else if (mode == 2) {
            board.getHelp();
        } else if (mode == 3) {
            board.uploadCardData();
        }
        puzzle.retryDialog.dismiss();
    }

    @Override
    public final void invoke(Object o) {
        int kind = this.c;
        int mode = this.e;
        Object target = this.d;
        // Kind 0 goes to S; every other kind goes to Z.
        switch (kind) {
            case 0:
                a_2.S((b_2.a_2) target, mode, (b_2) o);
                return;
            default:
                a_2.Z((b_2.a_2) target, mode, (b_2) o);
                return;
        }
    }
}
