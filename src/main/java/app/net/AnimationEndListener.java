package app.net;

import android.view.animation.Animation;

/** Ends a help move: the piece now lies on its home; when every piece does, the board is submitted. */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final JigsawBoardView board;
    public final TileView tile;

    public AnimationEndListener(JigsawBoardView board, TileView tile) {
        this.board = board;
        this.tile = tile;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The moved tile is marked as home before the check, so it counts as placed.
        tile.targetIndex = tile.pieceIndex;
        // helpRequested is cleared whether or not the board is finished, so another help move can
        // start.
        board.helpRequested = false;
        // One misplaced cell ends the check. The board is submitted only when every cell matches.
        for (TileView cell : board.cells) {
            if (cell.pieceIndex != cell.targetIndex) {
                return;
            }
        }
        board.submitBoard();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
