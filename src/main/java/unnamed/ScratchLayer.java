/*
 * Draws the scratch cover, which is the scratcher's bitmaps[1], stretched over this view and
 * erases it under the finger. onTouchEvent waits on scratcher.names. Until the names arrive, a
 * touch-down sends the card request. After that, the first touch fills the card texts and binds a
 * Canvas to the cover bitmap, and every touch goes to scratch. scratch clears a circle on the
 * cover and marks the cells of a GRID × GRID square grid whose centres the brush covers. The count
 * of marked cells decides when the card is revealed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.Scratcher;
import com.zalroren.ckr.helper.Confetti;

import handlers.ScratcherClickListener;
import handlers.ScratcherListener;

import net.ScratchEmptyCallback;

/**
 * The cover over a scratcher's cells. The first touch asks the server for the card (once); once its
 * cells have come, touches wipe the cover, and when REVEAL % of it is gone the card is shown and its
 * prize goes to Confetti (result 55 comes back to the scratcher).
 */
public final class ScratchLayer extends View {
    /**
     * This is a percentage of grid cells, compared as scratchedCount * 100 >= REVEAL * GRID *
     * GRID. With GRID 10, that means 60 of the 100 cells.
     */
    public static final int REVEAL = 60;
    /**
     * This is the side of the progress grid. It also sets the brush radius, which is one GRID-th
     * of the view width.
     */
    static final int GRID = 10;

    public final ScratchEmptyCallback callback;
    /**
     * Holds one flag per cell, indexed row * GRID + col. Flags only ever go from false to true, so
     * scratchedCount always equals the number of true entries.
     */
    public final boolean[] scratched = new boolean[GRID * GRID];
    public int scratchedCount;
    /**
     * This is made on the first touch after the names arrive. It draws straight into bitmaps[1],
     * so each erased circle shows up in onDraw.
     */
    private Canvas coverCanvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ScratchLayer(Scratcher scratcher, ScratchEmptyCallback callback) {
        super(scratcher);
        this.callback = callback;
        // CLEAR makes every drawn circle set its pixels to transparent, which lets the card
        // underneath show through.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap cover = ((ScratcherListener) callback).scratcher.bitmaps[1];
        // Nothing is drawn while the cover is missing or has been recycled.
        if (cover == null || cover.isRecycled()) return;
        frame.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(cover, null, frame, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Scratcher scratcher = ((ScratcherListener) callback).scratcher;
        if (scratcher.names == null) {
            // Only ACTION_DOWN sends the request, so a drag doesn't send it once per move event.
            // Returning true keeps the gesture's later events coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) new ScratcherClickListener(scratcher, 1).onClick(this);
            return true;
        }
        if (coverCanvas == null) {
            // Names are copied up to the shorter of the two lengths, so extra names or extra text
            // views are ignored.
            for (int i = 0; i < scratcher.cardTexts.length && i < scratcher.names.size(); i++) {
                scratcher.cardTexts[i].setText(scratcher.names.get(i));
            }
            coverCanvas = new Canvas(scratcher.bitmaps[1]);
        }
        scratch(event.getX(), event.getY());
        return true;
    }

    /** Wipes the cover around (x, y) and counts the grid squares touched; past REVEAL % the card is open. */
    public void scratch(float x, float y) {
        // Returns before layout, when a zero size would make the scaling below divide by zero. It
        // also returns once the threshold is reached, so the reveal runs only once.
        if (getWidth() == 0 || getHeight() == 0 || scratchedCount * 100 >= REVEAL * GRID * GRID) return;
        Scratcher scratcher = ((ScratcherListener) callback).scratcher;
        Bitmap cover = scratcher.bitmaps[1];
        // The radius is in view pixels. Touch points and radius are scaled to bitmap pixels,
        // because the bitmap is stretched to the view's size. For example, with a view 500 wide
        // and a bitmap 1000 wide, a touch at x 100 erases at x 200 with radius 100.
        float radius = getWidth() / (float) GRID;
        coverCanvas.drawCircle(x * cover.getWidth() / getWidth(), y * cover.getHeight() / getHeight(),
                radius * cover.getWidth() / getWidth(), eraser);
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // A cell counts once its centre lies within the radius of the touch. For example,
                // on a 500×500 view the radius is 50 and cell (0,0) is centred at (25,25). A touch
                // at (60,60) is about 49.5 away, so that cell is marked.
                float cx = (col + 0.5f) * getWidth() / GRID, cy = (row + 0.5f) * getHeight() / GRID;
                if (!scratched[row * GRID + col] && Math.hypot(cx - x, cy - y) <= radius) {
                    scratched[row * GRID + col] = true;
                    scratchedCount++;
                }
            }
        }
        invalidate();
        // Reaching the threshold hides the layer, marks the scratcher finished, lets the screen be
        // left, and opens Confetti with code 55 through the scratcher's result launcher.
        if (scratchedCount * 100 >= REVEAL * GRID * GRID) {
            setVisibility(GONE);
            scratcher.finished = true;
            scratcher.exitBlocked = false;
            Intent intent = new Intent(scratcher, Confetti.class);
            intent.putExtra("text", scratcher.getString(R.string.you_won) + " " + scratcher.label);
            intent.putExtra("icon", R.drawable.icon_coin);
            intent.putExtra("code", 55);
            scratcher.resultLauncher.launch(intent);
        }
    }
}
