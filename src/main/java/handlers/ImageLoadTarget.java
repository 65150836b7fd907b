/*
 * Picasso target that receives the jigsaw image for the puzzle screen. A failed load shows a toast
 * and closes the screen. A loaded bitmap marks the board ready and becomes its overlay; on the
 * first load the image and frame views are sized to fit the board, and then the old children are
 * removed and tile building is queued on the image view before the loading dialog closes.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.net.PuzzleTileBuilder;
import app.net.JigsawBoardView;

public final class ImageLoadTarget implements Target {
    public final JigsawBoardListener listener;

    public ImageLoadTarget(JigsawBoardListener listener) {
        this.listener = listener;
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapFailed(Exception exc, Drawable drawable) {
        Toast.makeText(listener.puzzle, "Image failed to load!", Toast.LENGTH_LONG).show();
        listener.puzzle.finish();
    }

    @Override // com.squareup.picasso.Target
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The board is reached through the listener's puzzle activity.
        JigsawBoardView board = listener.puzzle.puzzleView;
        board.ready = true;
        board.callback.puzzle.previewShown = true;
        board.overlayBitmap = bitmap;
        // Size the board on the first load so it fits above the bottom edge
        if (!board.sized) {
            board.sized = true;
            // Grid height is rows × tileSize; for example width 1000 / 4 = 250, times 4 =
            // 1000.
            int tileSize = board.imageView.getWidth() / board.columns;
            int bottom = board.getBottom();
            int gridHeight = board.rows * tileSize;
            // space is what is left below the grid after a 350 px allowance, for example bottom
            // 1500, image top 100 and grid 1000 give 1500 - 1450 = 50.
            int space = bottom - (board.imageView.getTop() + gridHeight + 350);
            RelativeLayout.LayoutParams layoutParams;
            RelativeLayout.LayoutParams layoutParams2;
            // With tileSize 250 and space 50, overflow is 200, so the image view gets height 800,
            // the frame 820, and the board is left unlocked; a grid that fits keeps its full
            // height and sets locked to true.
            if (tileSize > space) {
                int overflow = tileSize - space;
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, board.rows * tileSize - overflow);
                layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tileSize * board.rows - overflow + 20);
                board.locked = false;
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, board.rows * tileSize);
                layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tileSize * board.rows + 20);
                board.locked = true;
            }
            layoutParams.topMargin = 250;
            layoutParams.leftMargin = 50;
            layoutParams.rightMargin = 50;
            board.imageView.setLayoutParams(layoutParams);
            // The frame sits 10 px above and 10 px wider on each side than the image, and its
            // extra 20 px of height leaves 10 px below, so it surrounds the image evenly.
            layoutParams2.topMargin = 240;
            layoutParams2.leftMargin = 40;
            layoutParams2.rightMargin = 40;
            board.frameView.setLayoutParams(layoutParams2);
        }
        // sized is true at this point on every call, so all child views are removed before the
        // tiles are built again.
        if (board.sized) {
            board.removeAllViews();
        }
        // The builder runs later from the image view's message queue rather than right now, and is
        // given the board's current width.
        board.imageView.post(new PuzzleTileBuilder(board, board.getWidth()));
        listener.puzzle.loadingDialog.dismiss();
    }

    @Override // com.squareup.picasso.Target
    public final void onPrepareLoad(Drawable drawable) {
    }
}
