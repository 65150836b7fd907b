package app.net;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drawn prize wheel: one slice per row of the wheel data, the pointer at the top. A spin turns
 * the view itself (its animator), and the stop request goes out through stopRunnable.
 */
public final class WheelView extends View {
    // Hidden like the other tables: [0] is the toast for a wheel with no slices.
    public static final String[] STRINGS = {""};

    public int centerCircleColor, centerCircleStrokeWidth, centerCircleStrokeColor, centerCircleSize;
    /**
     * highlightIndex -1 matches no slice index, so no slice is drawn lighter.
     */
    public int sliceCount, winningPosition, highlightIndex = -1;
    public boolean isSpinning, stopRequested, finalSpin;
    public WheelListener listener;
    public ViewPropertyAnimator animator;
    public WheelAnimatorListener animatorListener;
    public HashMap<String, String> result;
    /**
     * Bound to the main looper, so anything posted to it, such as stopRunnable, runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GameTimerTask stopRunnable = new GameTimerTask(this, 0);

    private Drawable background;
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public WheelView(Context context) {
        super(context);
    }

    public void setBackgroundImage(Drawable drawable) {
        background = drawable;
        invalidate();
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    /** One slice per row: its text under WheelDataResponseHandler.keys[4], its colour under keys[2]. */
    public void setData(ArrayList<HashMap<String, String>> list) {
        labels.clear();
        colors.clear();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> row = list.get(i);
            labels.add(row.get(WheelDataResponseHandler.keys[4]));
            // Even rows default to one colour and odd rows to another. The default stays when the
            // row's colour is missing or Color.parseColor rejects it.
            int color = i % 2 == 0 ? 0xFF7B1FA2 : 0xFFFFA000;
            try {
                color = Color.parseColor(row.get(WheelDataResponseHandler.keys[2]));
            } catch (RuntimeException ignored) {
            }
            colors.add(color);
        }
        // Set after both lists are filled, so onDraw's loop over sliceCount never reads past them.
        sliceCount = list.size();
        invalidate();
    }

    /** The multiplier may change only while the wheel stands still. */
    public boolean canSpin(int count) {
        return !isSpinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel fits the shorter side and is centred. A 400×600 view draws a 400 px square.
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (background != null) {
            background.setBounds((int) (cx - size / 2f), (int) (cy - size / 2f), (int) (cx + size / 2f), (int) (cy + size / 2f));
            background.draw(canvas);
        }
        // The 0.42 factor keeps the slices inside the background square. A 400 px side gives a
        // radius of 168.
        float radius = size * 0.42f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // With no slices the sweep is 0, and the loop draws nothing but the centre circle.
        float sweep = sliceCount == 0 ? 0 : 360f / sliceCount;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 8);
        for (int i = 0; i < sliceCount; i++) {
            // Slice i runs clockwise from the top; the won slice is drawn lighter.
            float start = -90 + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == highlightIndex ? Color.WHITE : colors.get(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            // Labels sit at 65% of the radius, along the middle angle of their slice.
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(i == highlightIndex ? Color.BLACK : Color.WHITE);
            String label = labels.get(i);
            // A null label leaves its slice drawn without text.
            if (label != null) canvas.drawText(label, cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f, paint);
        }
        // centerCircleSize is a percentage of the radius. A value of 25 with radius 168 gives an
        // inner radius of 42.
        float inner = radius * centerCircleSize / 100f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerCircleColor);
        canvas.drawCircle(cx, cy, inner, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(centerCircleStrokeWidth);
        paint.setColor(centerCircleStrokeColor);
        canvas.drawCircle(cx, cy, inner, paint);
    }
}
