package app.net;

import android.view.animation.DecelerateInterpolator;

/** Brings a spinning wheel to rest on the slice that the server chose. */
public final class WheelResults {

    /** position is 1-based; the slice's middle ends under the pointer at the top. */
    public static void applyResult(WheelView view, int position) {
        view.winningPosition = position;
        view.stopRequested = true;
        float sweep = 360f / view.sliceCount;
        // At least two full turns past the current rotation. With 8 slices, rotation 400 and
        // position 3: turns = 2 + 2 = 4, target = 4 × 360 + 360 − 2.5 × 45 = 1687.5 degrees.
        float turns = (float) Math.ceil(view.getRotation() / 360f) + 2;
        // Slice p's middle sits (p − 0.5) × sweep clockwise from the top, so turning by 360 minus
        // that brings it under the pointer.
        view.animator.setInterpolator(new DecelerateInterpolator())
                .setDuration(3000L)
                .rotation(turns * 360f + 360f - (position - 0.5f) * sweep)
                .start();
    }
}
