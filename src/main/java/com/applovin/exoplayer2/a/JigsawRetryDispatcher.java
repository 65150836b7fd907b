/*
 * Bundles two callbacks around one shared target. onRetry casts the target to a
 * JigsawBoardListener, reruns the board action picked by mode, then dismisses the puzzle's retry
 * dialog. invoke passes the target, mode and its argument to a static helper on a_2 picked by
 * kind.
 */
package com.applovin.exoplayer2.a;

import com.zalroren.ckr.games.Jigsawpuzzle;

import ads.DialogUtils;
import handlers.JigsawBoardListener;
import app.net.ApiClient;
import app.net.JigsawBoardView;
import app.net.JigsawLoadRequest;

public final class JigsawRetryDispatcher implements com.applovin.exoplayer2.l.p_2.a_2, DialogUtils.RetryListener {
    public final int kind;
    public final Object target;
    public final int mode;

    public JigsawRetryDispatcher(Object target, int mode, int kind) {
        this.kind = kind;
        this.target = target;
        this.mode = mode;
    }

    // Repeats the action that failed, then closes the error dialog
    @Override
    public final void onRetry() {
        Jigsawpuzzle puzzle = ((JigsawBoardListener) target).puzzle;
        JigsawBoardView board = puzzle.board;
        // Mode 1 rechecks the license before loading the board again. A mode outside 1 to 3 reruns
        // nothing but still dismisses the dialog.
        if (mode == 1) {
            ApiClient.verifyLicense(board.getContext(), new JigsawLoadRequest(board));
        } else if (mode == 2) {
            board.getHelp();
        } else if (mode == 3) {
            board.submitBoard();
        }
        puzzle.retryDialog.dismiss();
    }

    @Override
    public final void invoke(Object o) {
        // Only kind 0 reaches S; every other kind, negatives included, reaches Z.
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
