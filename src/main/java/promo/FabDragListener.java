/*
 * Drags a view with the finger: each move puts it at the raw touch point minus 60 on x and 100 on
 * y. The release saves that same point under "fab_pos" as "x,y" and detaches this listener, so
 * dragging again needs a new long press.
 */
package promo;

import android.view.MotionEvent;
import android.view.View;

import com.zalroren.ckr.Home;

public final class FabDragListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                view.setOnTouchListener(null);
                final String xy = (event.getRawX() - 60.0F) + "," + (event.getRawY() - 100.0F);
                Home.prefs.edit().putString("fab_pos", xy).apply();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() - 60.0F);
                view.setY(event.getRawY() - 100.0F);
                break;
            default:
                break;
        }
        return true;
    }
}
