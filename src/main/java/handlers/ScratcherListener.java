/*
 * Implements ScratchEmptyCallback for a Scratcher and only keeps the activity reference.
 */
package handlers;

import com.zalroren.ckr.games.Scratcher;

import net.ScratchEmptyCallback;

public final class ScratcherListener implements ScratchEmptyCallback {
    public final Scratcher scratcher;

    public ScratcherListener(Scratcher scratcher) {
        this.scratcher = scratcher;
    }
}
