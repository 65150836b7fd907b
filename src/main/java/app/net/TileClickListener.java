/*
 * Slides a clicked puzzle tile into the empty cell when the two are neighbours in the grid.
 * board.tileOrder lists tile ids by position, with id 0 as the empty cell, and emptyIndex holds
 * that cell's position. The moving flag blocks new clicks while a move runs. Every early exit
 * clears it, and a successful move posts moveEndTask after the animation time plus 100 ms. When
 * every position holds its own id, play stops and the result is submitted.
 */
package app.net;

import android.view.View;

import java.util.Collections;

public final class TileClickListener implements View.OnClickListener {
    public final PuzzleView board;
    public final int tileIndex;

    public TileClickListener(PuzzleView gameBoard, int index) {
        board = gameBoard;
        tileIndex = index;
    }

    @Override
    public void onClick(View clickedView) {
        int flag = DeviceIds.flag;
        if (board.moving || !board.playing) return;
        board.moving = true;
        int clickedTileIndex = board.tileOrder.indexOf(tileIndex);
        // A difference of 1 can wrap across rows. With 4 columns, position 4 starts a row and
        // position 3 ends the one above it, so they are not neighbours.
        if (clickedTileIndex % board.columns == 0 && board.emptyIndex == clickedTileIndex - 1) {
            board.moving = false;
            return;
        }
        if (board.emptyIndex % board.columns == 0 && clickedTileIndex == board.emptyIndex - 1) {
            board.moving = false;
            return;
        }

        if (!(board.emptyIndex == clickedTileIndex + 1 || board.emptyIndex == clickedTileIndex - 1 || board.emptyIndex == clickedTileIndex - board.columns || board.emptyIndex == clickedTileIndex + board.columns)) {
            board.moving = false;
            return;
        }

        // Looked up before the swap, while emptyIndex still points at the blank tile's position.
        View targetView = board.tileViews.get(board.tileOrder.get(board.emptyIndex));
        // The clicked position and the position of id 0 swap contents, and the old clicked
        // position becomes the new empty cell.
        Collections.swap(board.tileOrder, clickedTileIndex, board.tileOrder.indexOf(0));
        board.emptyIndex = clickedTileIndex;
        float clickedX = clickedView.getX();
        float clickedY = clickedView.getY();
        float targetX = targetView.getX();
        float targetY = targetView.getY();
        float distanceX = targetX - clickedX;
        float distanceY = targetY - clickedY;
        // Each view moves by the other's offset, so the two views trade places on screen.
        clickedView.animate().xBy(distanceX).yBy(distanceY);
        targetView.animate().xBy(-distanceX).yBy(-distanceY);
        // Solved when every position holds its own tile again: play stops and the result is sent.
        int placed = 0;
        while (placed < board.tileOrder.size() && board.tileOrder.get(placed) == placed) placed++;
        if (placed == board.tileOrder.size()) {
            board.playing = false;
            ((com.zalroren.ckr.games.Imagepuzzle.GridListener) board.listener).puzzle.waiting = true;
            board.submitResult();
        }
        long animationDuration = clickedView.animate().getDuration();
        board.uiHandler.postDelayed(board.moveEndTask, animationDuration + 100);
        // When the flag is zero, moving stays true here after a successful move.
        if (flag == 0) return;
        board.moving = false;
    }
}
