/*
 * Handles the retry button: onRetry reloads the game of the slot held by target, then closes that
 * slot's error dialog.
 */
package retry;

import ads.DialogUtils;

import com.zalroren.ckr.games.Slot;

/** The retry dialog's button: kind 14 loads the slot's configuration again. */
public final class RetryCallback implements DialogUtils.RetryListener {
    public final Object target;
    public final int kind;

    public RetryCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRetry() {
        // target must be a Slot.ConfigCallback, or this cast throws ClassCastException.
        Slot slot = ((Slot.ConfigCallback) target).slot;
        slot.loadGame();
        slot.errorDialog.dismiss();
    }
}
