/*
 * Lets the player drag a puzzle tile around the board and drop it into a cell. When the tile lands
 * close enough to a cell with the same edge code, it is placed exactly on that cell. The tile is
 * then moved beneath the other tiles and its piece index is recorded in the cell. Once every cell
 * holds its own piece, the board is submitted. The drag bounds come from the board's layout when
 * the listener is built. ACTION_DOWN must come before ACTION_MOVE, because the finger offsets are
 * set on down and read on move.
 */
package app.net;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Iterator;

/**
 * Handles touch drag interactions for board tiles.
 * Snaps a dropped tile onto a nearby cell with the same id.
 */
public final class DragTouchListener implements View.OnTouchListener {

    /**
     * Distance from the finger to the tile's top-left margin, recorded on ACTION_DOWN so the tile
     * moves with the finger instead of jumping its corner under it.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public final JigsawBoardView board;
    public final float minY;
    public final float maxY;
    public final float minX;
    public final float maxX;

    /**
     * The bounds are read once, here, so later layout changes do not update them. board.cells must
     * be non-empty, or get(0) throws.
     */
    public DragTouchListener(JigsawBoardView board) {
        this.board = board;
        // The top and left limits sit a third of a piece outside the image, so edge tiles can be
        // dragged slightly past it.
        this.minY = board.imageView.getTop() - board.cells.get(0).pieceHeight / 3.0f;
        this.maxY = board.getBottom() - 260;
        this.minX = board.imageView.getLeft() - board.cells.get(0).pieceWidth / 3.0f;
        this.maxX = board.imageView.getRight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false before the board is ready leaves the touch unconsumed, so Android sends
        // no further events of that gesture to this listener.
        if (!board.ready) return false;

        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // The snap distance is a fifth of the tile's diagonal: a 100x100 tile gives sqrt(20000)/5,
        // about 28.3 pixels.
        double snapThreshold = Math.sqrt(
                Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2)) / 5;
        TileView tile = (TileView) view;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // Masking drops the pointer index bits, so multi-touch variants of the action still match
        // these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                board.selectedCell = tile;
                this.dragOffsetX = rawX - params.leftMargin;
                this.dragOffsetY = rawY - params.topMargin;
                // The dragged tile is raised so it draws over the other tiles while it moves.
                tile.bringToFront();
                break;

            case MotionEvent.ACTION_MOVE:
                // Math.min caps the raw position at maxX/maxY before the full-tile check below.
                int moveX = (int) Math.min(maxX, rawX - this.dragOffsetX);
                int moveY = (int) Math.min(maxY, rawY - this.dragOffsetY);

                // A move is applied only if the whole tile stays inside the bounds, otherwise the
                // tile stays where it was. With maxX 1000 and pieceWidth 200, moveX 850 gives
                // 1050, which is not below 1000, so the move is dropped.
                if (moveX + board.pieceWidth < maxX && moveX > minX &&
                    moveY + board.pieceHeight < maxY && moveY > minY) {
                    params.leftMargin = moveX;
                    params.topMargin = moveY;
                    // Negative right and bottom margins keep the parent RelativeLayout from
                    // shrinking the tile as it nears the right or bottom edge.
                    params.rightMargin = -board.pieceWidth;
                    params.bottomMargin = -board.pieceHeight;
                    view.setLayoutParams(params);
                }
                break;

            case MotionEvent.ACTION_UP:
                int bottomBound = board.getBottom() - tile.pieceHeight - 250;
                // A drop too low is pushed back up to bottomBound and returns at once, with no
                // snap attempt.
                if (params.topMargin > bottomBound) {
                    params.topMargin = bottomBound;
                    view.setLayoutParams(params);
                    return true;
                }

                for (int i = 0; i < board.cells.size(); i++) {
                    TileView cell = board.cells.get(i);
                    int dx = Math.abs(cell.homeX - params.leftMargin);
                    int dy = Math.abs(cell.homeY - params.topMargin);

                    // The distance is checked per axis, not as a straight-line distance, and the
                    // edge codes must match. The first cell in list order that passes wins.
                    if (!tile.edgeCode.equals(cell.edgeCode) || dx > snapThreshold || dy > snapThreshold) {
                        continue;
                    }

                    params.leftMargin = cell.homeX;
                    params.topMargin = cell.homeY;
                    view.setLayoutParams(params);

                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        // Re-adding the view at index 0 draws the placed tile beneath every other
                        // child, so loose tiles stay on top.
                        parent.addView(view, 0);
                    }

                    // The cell now records which piece sits in it. The board is complete when
                    // every cell's pieceIndex equals its targetIndex.
                    cell.targetIndex = tile.pieceIndex;

                    boolean allCorrect = true;
                    Iterator<TileView> iterator = board.cells.iterator();
                    while (iterator.hasNext()) {
                        TileView c = iterator.next();
                        if (c.pieceIndex != c.targetIndex) {
                            allCorrect = false;
                            break;
                        }
                    }

                    // board.ready is checked again so submitBoard is only called while the board
                    // is still accepting play.
                    if (allCorrect && board.ready) {
                        board.submitBoard();
                    }
                    // This break leaves the cell loop after the first snap, and the break after
                    // the loop leaves the switch.
                    break;
                }
                break;
        }
        return true;
    }
}
