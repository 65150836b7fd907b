package app.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.Collections;

public final class PuzzleShuffleTask implements Runnable {

    public final PuzzleView board;

    public PuzzleShuffleTask(PuzzleView board) {
        this.board = board;
    }

    @Override
    public void run() {
        // Number each tile and give it its piece of the picture
        for (int i = 0; i < board.tileOrder.size(); i++) {
            View view = board.tileViews.get(board.tileOrder.get(i));
            ((TextView) view.findViewById(R.id.game_imagepuzzle_item_text)).setText(String.valueOf(i));
            ((ImageView) view.findViewById(R.id.game_imagepuzzle_item_image)).setImageBitmap(board.bitmaps.get(i + 1));
        }

        // Set the main image view to the original picture
        board.imageView.setImageBitmap(board.bitmaps.get(0));

        // Shuffle the order of the tiles
        Collections.shuffle(board.tileOrder);

        // Swap the positions of the tiles
        ArrayList<Float> xPositions = new ArrayList<>();
        ArrayList<Float> yPositions = new ArrayList<>();
        for (int i = 0; i < board.tileViews.size(); i++) {
            View view = board.tileViews.get(board.tileOrder.indexOf(i));
            xPositions.add(view.getX());
            yPositions.add(view.getY());
        }
        for (int i = 0; i < board.tileViews.size(); i++) {
            View view = board.tileViews.get(i);
            view.setX(xPositions.get(i));
            view.setY(yPositions.get(i));
        }

        // Record the index of the empty tile
        board.emptyIndex = board.tileOrder.indexOf(0);

        // Show the main puzzle view and hide the title
        board.setVisibility(View.VISIBLE);
        board.titleView.setVisibility(View.GONE);

        // Clear the shuffled flag
        board.shuffled = false;

        board.progressBar.setMax(board.timeLimit);
        board.progressBar.setProgress(board.timeLimit);

        board.countdown = new CountdownTimer(board, board.timeLimit);
        board.countdown.start();
    }
}
