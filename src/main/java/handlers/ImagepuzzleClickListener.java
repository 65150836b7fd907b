/*
 * Closes one of two Imagepuzzle dialogs: action 0 dismisses the help dialog and any other value
 * dismisses the info dialog.
 */
package handlers;

import android.view.View;

import com.zalroren.ckr.games.Imagepuzzle;

public final class ImagepuzzleClickListener implements View.OnClickListener {
    public final int action;
    public final Imagepuzzle imagepuzzle;

    public ImagepuzzleClickListener(Imagepuzzle imagepuzzle, int action) {
        this.action = action;
        this.imagepuzzle = imagepuzzle;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Imagepuzzle imagepuzzle = this.imagepuzzle;
        switch (this.action) {
            case 0:
                imagepuzzle.helpDialog.dismiss();
                return;
            default:
                imagepuzzle.infoDialog.dismiss();
                return;
        }
    }
}
