/*
 * Implements EmptyCallback for a Slot and only keeps its reference.
 */
package handlers;

import com.zalroren.ckr.games.Slot;

import app.net.EmptyCallback;

public final class SlotListener implements EmptyCallback {
    public final Slot slot;

    public SlotListener(Slot slot) {
        this.slot = slot;
    }
}
