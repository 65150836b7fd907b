/*
 * Marks the attached HtmlGame as active on each touch, then returns false so the view and any
 * other handler still receive the event.
 */
package app.net;

import android.view.MotionEvent;
import android.view.View;

import org.mintsoft.mintlib.HtmlGame;

public final class GameTouchListener implements View.OnTouchListener {
    public final HtmlGame mGame;

    public GameTouchListener(HtmlGame game) {
        mGame = game;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        mGame.active = true;

        return false;        // do not consume touch
    }
}
