/*
 * Answers the Imagepuzzle end-of-game choice dialog; both choices close the dialog and finish the
 * activity, but only the positive one shows an ad through Home.adManager first.
 */
package handlers;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.games.Imagepuzzle;

import ads.DialogUtils;

public final class ImagepuzzleDialogListener implements DialogUtils.ChoiceListener {
    public final Imagepuzzle imagepuzzle;

    public ImagepuzzleDialogListener(Imagepuzzle imagepuzzle) {
        this.imagepuzzle = imagepuzzle;
    }

    @Override // ads.DialogUtils.ChoiceListener
    public final void onPositive() {
        Imagepuzzle imagepuzzle = this.imagepuzzle;
        imagepuzzle.choiceDialog.dismiss();
        Home.adManager.show();
        imagepuzzle.finish();
    }

    @Override // ads.DialogUtils.ChoiceListener
    public final void onNegative() {
        Imagepuzzle imagepuzzle = this.imagepuzzle;
        imagepuzzle.choiceDialog.dismiss();
        // Unlike the GuessWord version, the negative choice also leaves the screen.
        imagepuzzle.finish();
    }
}
