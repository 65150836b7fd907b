/*
 * Turns a bitmap downloaded by Picasso into the puzzle view's preview image, then starts the
 * view's tile slicer on a new thread. A failed download shows a toast and closes the puzzle
 * activity. The view's ready flag and DeviceIds.flag decide whether the image is simply stretched
 * or scaled to cover and then cropped. In both cases a tile-sized block in the top-left corner is
 * painted over with a solid color.
 */
package com.zalroren.ckr.games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.net.PuzzleView;
import app.net.DeviceIds;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageLoadTarget implements Target {
    public final Imagepuzzle.GridListener listener;

    public ImageLoadTarget(Imagepuzzle.GridListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        PuzzleView view = listener.puzzle.puzzleView;
        int mode = DeviceIds.flag;
        String[] colors = PuzzleView.strings;
        Bitmap result;
        // When the view is not ready, the image is stretched to the puzzle size and the aspect
        // ratio is lost. With mode 0 the labelled break keeps that result. Any other mode falls
        // through and rebuilds the image with the cover-crop below, which is also the path a ready
        // view takes.
        build: {
            if (!view.ready) {
                result = Bitmap.createScaledBitmap(bitmap, view.imageWidth, view.imageHeight, true);
                Canvas canvas = new Canvas(result);
                Bitmap overlay = Bitmap.createBitmap(view.tileWidth, view.tileHeight, Bitmap.Config.ARGB_8888);
                int color = view.bgColor;
                overlay.eraseColor(color == 0 ? Color.parseColor(colors[1]) : color);
                canvas.drawBitmap(overlay, 0.0F, 0.0F, null);
                // Drawing has already copied the overlay's pixels into result, so the overlay can
                // be freed straight away.
                overlay.recycle();
                if (mode == 0) {
                    break build;
                }
            }
            // scale the image to cover the puzzle area and center it
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Taking the larger ratio makes the image fill both dimensions. For an 800x600 bitmap
            // and a 400x400 area, scale is max(0.5, 0.667) = 0.667, which gives 533x400 with left
            // -66.7 and top 0. The overflow is cropped evenly from both sides.
            float scale = Math.max(view.imageWidth / width, view.imageHeight / height);
            float scaledWidth = width * scale;
            float scaledHeight = scale * height;
            float left = (view.imageWidth - scaledWidth) / 2.0F;
            float top = (view.imageHeight - scaledHeight) / 2.0F;
            RectF bounds = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            result = Bitmap.createBitmap(view.imageWidth, view.imageHeight, bitmap.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, null, bounds, null);
            Bitmap overlay = Bitmap.createBitmap(view.tileWidth, view.tileHeight, Bitmap.Config.ARGB_8888);
            int color = view.bgColor;
            overlay.eraseColor(color == 0 ? Color.parseColor(colors[4]) : color);
            canvas.drawBitmap(overlay, 0.0F, 0.0F, null);
            overlay.recycle();
        }
        // preview is assigned before start(), so the slicer thread sees the new image.
        view.preview = result;
        view.shuffleThread = new Thread(view.tileSlicer);
        view.shuffleThread.start();
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {}

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        Toast.makeText(listener.puzzle, "Image failed to load!", Toast.LENGTH_LONG).show();
        listener.puzzle.finish();
    }
}
