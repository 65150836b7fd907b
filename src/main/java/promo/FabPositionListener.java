/*
 * Puts the button near the bottom-right of its parent after the parent's layout pass, when real
 * sizes exist. It stores the spot under "fab_pos" in the same "x,y" form the drag listener writes,
 * then unregisters itself so later layouts leave the button alone.
 */
package promo;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.Home;

public final class FabPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View parentView;
    public final FloatingActionButton fab;

    public FabPositionListener(View parentView, FloatingActionButton fab) {
        this.parentView = parentView;
        this.fab = fab;
    }

    @Override
    public final void onGlobalLayout() {
        // The margins are fractions of the parent: a 1080-wide parent and a 168-wide button give x
        // = 1080 - 168 - 60 = 852.
        final int x = parentView.getWidth() - fab.getWidth() - (parentView.getWidth() / 18);
        final int y = parentView.getHeight() - fab.getHeight() - (parentView.getHeight() / 28);
        fab.setX(x);
        fab.setY(y);
        Home.prefs.edit().putString("fab_pos", x + "," + y).apply();
        parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
