/*
 * Keeps the game window in sticky immersive mode: every system UI visibility change, such as the
 * bars reappearing after a swipe, reapplies the full flag set to the window's decor view.
 */
package app.net;

import android.view.View;

import org.mintsoft.mintlib.HtmlGame;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final HtmlGame game;

    public ImmersiveModeListener(HtmlGame game) {
        this.game = game;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // The layout flags keep content laid out full-screen, so bars that reappear do not resize
        // the game.
        game.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }
}
