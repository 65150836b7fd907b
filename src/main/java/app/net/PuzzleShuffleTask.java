package app.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalroren.ckr.R;

import java.util.ArrayList;
import java.util.Collections;

public final class PuzzleShuffleTask implements Runnable {

    public final PuzzleView gridLayout;

    public PuzzleShuffleTask(PuzzleView gridLayout) {
        this.gridLayout = gridLayout;
    }

    @Override
    public void run() {
        // Number each tile and give it its piece of the picture
        for (int i = 0; i < gridLayout.tileOrder.size(); i++) {
            View view = gridLayout.tileViews.get(gridLayout.tileOrder.get(i));
            ((TextView) view.findViewById(R.id.game_imagepuzzle_item_text)).setText(String.valueOf(i));
            ((ImageView) view.findViewById(R.id.game_imagepuzzle_item_image)).setImageBitmap(gridLayout.bitmaps.get(i + 1));
        }

        // Set the main image view to the original picture
        gridLayout.imageView.setImageBitmap(gridLayout.bitmaps.get(0));

        // Shuffle the order of the tiles
        Collections.shuffle(gridLayout.tileOrder);

        // Swap the positions of the tiles
        ArrayList<Float> xPositions = new ArrayList<>();
        ArrayList<Float> yPositions = new ArrayList<>();
        for (int i = 0; i < gridLayout.tileViews.size(); i++) {
            View view = gridLayout.tileViews.get(gridLayout.tileOrder.indexOf(i));
            xPositions.add(view.getX());
            yPositions.add(view.getY());
        }
        for (int i = 0; i < gridLayout.tileViews.size(); i++) {
            View view = gridLayout.tileViews.get(i);
            view.setX(xPositions.get(i));
            view.setY(yPositions.get(i));
        }

        // Record the index of the empty tile
        gridLayout.emptyIndex = gridLayout.tileOrder.indexOf(0);

        // Show the main puzzle view and hide the title
        gridLayout.setVisibility(View.VISIBLE);
        gridLayout.titleView.setVisibility(View.GONE);

        // Clear the shuffled flag
        gridLayout.shuffled = false;

        gridLayout.progressBar.setMax(gridLayout.tileIndex);
        gridLayout.progressBar.setProgress(gridLayout.tileIndex);

        gridLayout.loader = new CountdownTimer(gridLayout, gridLayout.tileIndex);
        gridLayout.loader.start();
    }
}
