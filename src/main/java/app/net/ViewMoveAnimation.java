/*
 * Animates a tile toward its home cell by rewriting its left and top margins on every animation
 * frame.
 */
package app.net;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * Animation that smoothly transitions a tile to a target position.
 */
public final class ViewMoveAnimation extends Animation {

    public final TileView tile;

    public ViewMoveAnimation(TileView tile) {
        this.tile = tile;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) tile.getLayoutParams();

        // Each frame mixes home with the current margin, which earlier frames have already moved,
        // so the tile closes in faster than a straight line. From 100 toward 300, t=0.5 gives
        // 150+50=200, then t=0.6 gives 180+80=260. At t=1 it lands exactly on home. Each term is
        // truncated to int on its own.
        int newLeft = (int) (interpolatedTime * tile.homeX) +
                (int) ((1 - interpolatedTime) * params.leftMargin);
        int newTop = (int) (interpolatedTime * tile.homeY) +
                (int) ((1 - interpolatedTime) * params.topMargin);

        params.leftMargin = newLeft;
        params.topMargin = newTop;
        tile.setLayoutParams(params);
    }
}
