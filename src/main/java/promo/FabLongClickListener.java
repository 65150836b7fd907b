/*
 * A long press attaches a new drag listener to the pressed view and consumes the press, which
 * starts dragging.
 */
package promo;

import android.view.View;

public final class FabLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        v.setOnTouchListener(new FabDragListener());
        return true;
    }
}
