/*
 * Draws a stroked arc. Each setter stores its value and invalidates, and onDraw rebuilds the arc's
 * bounds and sweep from the current size, stroke width and progress on every draw.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Circular countdown: an arc whose sweep is progress / maxProgress of the circle, or a full ring
 * while indeterminate.
 */
public final class ProgressCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean indeterminate;
    /**
     * With no call to setMaxProgress, progress is read on a 0 to 100 scale.
     */
    private float maxProgress = 100f;
    private float progress;

    public ProgressCircle(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setThickness(int thickness) {
        paint.setStrokeWidth(thickness);
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width, so the stroke stays inside the view's bounds
        // instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Progress is clamped to [0, maxProgress]. A maxProgress of zero or less draws a full
        // ring, which avoids dividing by zero. For example, max 100 and progress 25 give 90°, and
        // progress 150 gives 360°.
        float sweep = indeterminate || maxProgress <= 0 ? 360f : 360f * Math.max(0f, Math.min(progress, maxProgress)) / maxProgress;
        // Starts at 12 o'clock (-90°) and sweeps clockwise. With useCenter false, only the arc is
        // stroked and no wedge is drawn.
        canvas.drawArc(bounds, -90f, sweep, false, paint);
    }
}
