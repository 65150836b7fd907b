package app.net;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import handlers.JigsawBoardListener;

public final class PuzzleTileBuilder implements Runnable {
    public final ScratchCardView view;
    public final int parentWidth;

    public PuzzleTileBuilder(ScratchCardView scratchCardView, int width) {
        this.view = scratchCardView;
        this.parentWidth = width;
    }

    @Override
    public final void run() {
        int board=view.cellWidth;int cell=view.cellHeight;
        view.cells = new ArrayList<>();
        if (view.bitmaps != null) {
            for (Bitmap bitmap : view.bitmaps) {
                bitmap.recycle();
            }
        }
        view.bitmaps = new ArrayList<>();
        view.imageA.setVisibility(View.INVISIBLE);
        Bitmap tile = view.overlayBitmap;
        int w = view.imageA.getWidth();
        int h = view.imageA.getHeight();
        Bitmap scaled;
        if (view.locked) {
            scaled = Bitmap.createScaledBitmap(tile, w, h, true);
        } else {
            final int w1 = tile.getWidth();
            final int h1 = tile.getHeight();
            final float scale = Math.max((float) w / w1, (float) h / h1);
            float sw = w1 * scale;
            float sh = h1 * scale;
            float left = (w - sw) / 2f;
            float top = (h - sh) / 2f;
            RectF dest = new RectF(left, top, left + sw, top + sh);
            scaled = Bitmap.createBitmap(w, h, tile.getConfig());
            Canvas c = new Canvas(scaled);
            c.drawBitmap(tile, null, dest, null);
        }
        view.imageA.setImageBitmap(scaled);
        ImageView imageView = view.imageA;
        int[] actualDrawable = new int[4];
        if (imageView != null && imageView.getDrawable() != null) {
            float[] matrixValues = new float[9];
            imageView.getImageMatrix().getValues(matrixValues);
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];
            Drawable drawable = imageView.getDrawable();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int scaledWidth = Math.round(intrinsicWidth * scaleX);
            int scaledHeight = Math.round(intrinsicHeight * scaleY);
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            int offsetX = (viewWidth - scaledWidth) / 2;
            int offsetY = (viewHeight - scaledHeight) / 2;
            actualDrawable[0] = offsetX;
            actualDrawable[1] = offsetY;
            actualDrawable[2] = scaledWidth;
            actualDrawable[3] = scaledHeight;
        }
        int posX = actualDrawable[0];
        int posY = actualDrawable[1];
        int dw = actualDrawable[2];
        int dh = actualDrawable[3];
        int adjW = dw - Math.abs(posX) * 2;int adjH = dh - Math.abs(posY) * 2;
        Bitmap scaled_overlay = Bitmap.createScaledBitmap(view.overlayBitmap, dw, dh, true);
        tile = Bitmap.createBitmap(scaled_overlay, Math.abs(posX), Math.abs(posY), adjW, adjH);
        Bitmap bitmap = Bitmap.createBitmap(adjW, adjH, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        view.bitmaps.add(bitmap);
        view.hitCount = adjW / cell;
        view.targetCount = adjH / board;
        final int notch_rad = (int)(((double)view.targetCount / 2.5));
        int x = 0;
        int y = 0;
        Paint stroke = new Paint();
        stroke.setColor(0x30FFFFFF);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(3.0f);
        Paint shadow = new Paint();shadow.setColor(0xFF000000);shadow.setStyle(Paint.Style.FILL);shadow.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
        for (int r = 0; r < board; r++) {
            for (int col = 0; col < cell; col++) {
                int width = view.hitCount;
                int height = view.targetCount;
                int leftOffset = col > 0 ? width / 3 : 0;
                int topOffset = r > 0 ? height / 3 : 0;
                Bitmap cellBitmap = Bitmap.createBitmap(tile, x - leftOffset, y - topOffset, width + leftOffset, height + topOffset);
                TileView image = new TileView(view.getContext());
                image.homeX = view.imageA.getLeft() + (x - leftOffset);
                image.homeY = view.imageA.getTop() + (y - topOffset);
                image.pieceWidth = width + leftOffset;
                image.pieceHeight = height + topOffset;
                Bitmap mask = Bitmap.createBitmap(cellBitmap.getWidth(), cellBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                view.bitmaps.add(mask);
                Canvas canvas = new Canvas(mask);
                // Outline of the piece: straight on the board border, a curved notch towards each neighbour.
                Path path = new Path();
                path.moveTo(leftOffset, topOffset);
                StringBuilder borderKey = new StringBuilder();
                if (r == 0) {
                    borderKey.append("");
                } else {
                    path.lineTo(leftOffset + 1.1f * ((cellBitmap.getWidth() - leftOffset) / 3f), topOffset);
                    path.cubicTo(leftOffset + ((cellBitmap.getWidth() - leftOffset) / 6f),
                            topOffset - notch_rad,
                            leftOffset + ((cellBitmap.getWidth() - leftOffset) / 6f) * 5f,
                            topOffset - notch_rad,
                            leftOffset + ((cellBitmap.getWidth() - leftOffset) / 3f) * 2f / 1.1f,
                            topOffset);
                }
                path.lineTo(cellBitmap.getWidth(), topOffset);
                if (col == cell - 1) {
                    borderKey.append("");
                } else {
                    path.lineTo(cellBitmap.getWidth(), topOffset + 1.1f * ((cellBitmap.getHeight() - topOffset) / 3f));
                    path.cubicTo(cellBitmap.getWidth() - notch_rad,
                            topOffset + ((cellBitmap.getHeight() - topOffset) / 6f),
                            cellBitmap.getWidth() - notch_rad,
                            topOffset + ((cellBitmap.getHeight() - topOffset) / 6f) * 5f,
                            cellBitmap.getWidth(),
                            topOffset + ((cellBitmap.getHeight() - topOffset) / 3f) * 2f / 1.1f);
                }
                path.lineTo(cellBitmap.getWidth(), cellBitmap.getHeight());
                if (r == board - 1) {
                    borderKey.append("");
                } else {
                    path.lineTo(leftOffset + ((cellBitmap.getWidth() - leftOffset) / 3f) * 2f / 1.1f, cellBitmap.getHeight());
                    path.cubicTo(leftOffset + ((cellBitmap.getWidth() - leftOffset) / 6f) * 5f,
                            cellBitmap.getHeight() - notch_rad,
                            leftOffset + ((cellBitmap.getWidth() - leftOffset) / 6f),
                            cellBitmap.getHeight() - notch_rad,
                            leftOffset + 1.1f * ((cellBitmap.getWidth() - leftOffset) / 3f),
                            cellBitmap.getHeight());
                }
                path.lineTo(leftOffset, cellBitmap.getHeight());
                if (col == 0) {
                    borderKey.append("");
                } else {
                    path.lineTo(leftOffset, topOffset + ((cellBitmap.getHeight() - topOffset) / 3f) * 2f / 1.1f);
                    path.cubicTo(leftOffset - notch_rad,
                            topOffset + ((cellBitmap.getHeight() - topOffset) / 6f) * 5f,
                            leftOffset - notch_rad,
                            topOffset + ((cellBitmap.getHeight() - topOffset) / 6f),
                            leftOffset,
                            topOffset + 1.1f * (((cellBitmap.getHeight() - topOffset) / 3f)));
                }
                path.close();
                image.pieceIndex = (r * cell) + col;
                image.edgeCode = borderKey.toString();
                canvas.drawPath(path, stroke);
                Canvas finalCanvas = new Canvas(bitmap);
                finalCanvas.drawBitmap(mask, x - leftOffset, y - topOffset, null);
                shadow.setXfermode(null);
                canvas.drawPath(path, shadow);
                shadow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(cellBitmap, 0, 0, shadow);
                image.setImageBitmap(mask);
                view.cells.add(image);
                cellBitmap.recycle();
                x += view.hitCount;
            }
            x = 0;
            y += view.targetCount;
        }
        if (tile != view.overlayBitmap) tile.recycle();if (scaled_overlay != view.overlayBitmap) scaled_overlay.recycle();
        view.imageA.setVisibility(View.VISIBLE);
        view.imageA.setImageBitmap(bitmap);
        DragTouchListener listener = new DragTouchListener(view);
        Collections.shuffle(view.cells);
        for (int i = 0; i <= view.cells.size() - 1; i++) {
            int dragMargin = 45;
            TileView image = view.cells.get(i);
            image.setOnTouchListener(listener);
            view.addView(image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            if (image.pieceIndex == 0) {
                params.leftMargin = dragMargin;
            } else if (image.pieceIndex == view.cells.size() - 1) {
                params.leftMargin = parentWidth - image.pieceWidth - dragMargin;
            } else {
                params.leftMargin = new Random().nextInt(parentWidth - image.pieceWidth - (dragMargin + 5));
            }
            params.topMargin = (view.getHeight() - image.pieceHeight) - (dragMargin + 225);
            image.setLayoutParams(params);
        }
        JigsawBoardListener callback = (JigsawBoardListener) view.callback;
        callback.hide(1);
    }
}
