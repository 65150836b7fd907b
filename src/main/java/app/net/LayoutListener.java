/*
 * Sizes a puzzle board once the layout pass has measured it, then detaches itself so it runs only
 * once. For type 0 the layout is treated as a JigsawBoardView, and loading goes through
 * ApiClient.verifyLicense with a JigsawLoadRequest. For any other type it is treated as a
 * PuzzleView: tile sizes are computed from the measured size, and then loadPuzzle is called.
 */
package app.net;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalroren.ckr.games.Imagepuzzle;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final RelativeLayout layout;

    public LayoutListener(RelativeLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                JigsawBoardView board = (JigsawBoardView) layout;
                // Removed first, because later size changes would fire the listener again and
                // reload the board.
                board.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ApiClient.verifyLicense(board.getContext(), new JigsawLoadRequest(board));
                return;
            default:
                PuzzleView view = (PuzzleView) layout;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.imageWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // Integer division. For example, width 1000 with 4 columns gives tileWidth 250.
                // With 3 rows the square grid is 750 high.
                view.tileWidth = view.imageWidth / view.columns;
                int gridHeight = view.rows * view.tileWidth;
                // If the square grid fits, for example 750 < 1200, the view and its frame shrink
                // to 750 and ready is set to true.
                if (gridHeight < measuredHeight) {
                    view.imageHeight = gridHeight;
                    view.tileHeight = view.tileWidth;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.imageHeight);
                    view.setLayoutParams(lp);
                    view.ready = true;
                    ((Imagepuzzle.GridListener) view.listener).puzzle.frame.getLayoutParams().height = view.imageHeight;
                } else {
                    // Otherwise, for example with a measured height of 600, the tiles are
                    // stretched to 600/3 = 200 high.
                    view.tileHeight = (view.imageHeight = view.getMeasuredHeight()) / view.rows;
                    view.ready = false;
                }
                view.loadPuzzle();
        }
    }
}
