/*
 * Answers the end-of-round choice dialog. The positive choice closes the dialog, shows an ad
 * through Home.adManager and finishes the activity; the negative choice only closes the dialog,
 * leaving the screen open.
 */
package handlers;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.games.GuessWord;

import ads.DialogUtils;

public final class GuessWordDialogListener implements DialogUtils.ChoiceListener {
    public final GuessWord word;

    public GuessWordDialogListener(GuessWord guessWord) {
        this.word = guessWord;
    }

    @Override // ads.DialogUtils.ChoiceListener
    public final void onPositive() {
        GuessWord guessWord = this.word;
        guessWord.choiceDialog.dismiss();
        Home.adManager.show();
        guessWord.finish();
    }

    @Override // ads.DialogUtils.ChoiceListener
    public final void onNegative() {
        this.word.choiceDialog.dismiss();
    }
}
