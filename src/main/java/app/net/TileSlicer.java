/*
 * Slices view.preview row by row into tiles of tileWidth×tileHeight and collects them in
 * view.bitmaps. It then hands off to view.shuffleTask on the UI thread.
 */
package app.net;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

public final class TileSlicer implements Runnable {
    public final PuzzleView view;

    public TileSlicer(PuzzleView puzzleView) {
        this.view = puzzleView;
    }

    @Override
    public final void run() {
        view.bitmaps = new ArrayList<>();
        // Index 0 holds the whole preview, so the tile at row i, column j is at i×columns + j + 1.
        view.bitmaps.add(view.preview);
        for (int i = 0; i < view.rows; i++) {
            for (int j = 0; j < view.columns; j++) {
                int startX = j * view.tileWidth;
                int startY = i * view.tileHeight;

                int width = view.tileWidth;
                int height = view.tileHeight;

                Bitmap bitmap = Bitmap.createBitmap(view.preview, startX, startY, width, height);
                view.bitmaps.add(bitmap);
            }
        }

        ((Activity) view.getContext()).runOnUiThread(view.shuffleTask);
    }
}
