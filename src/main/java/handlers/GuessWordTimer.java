/*
 * Counts down a GuessWord round, moving the timer bar every 200 ms. When time runs out during a
 * round it ends the round, empties the bar, shows the result, hides the input area, refreshes the
 * views and opens the time-up dialog.
 */
package handlers;

import android.view.View;
import android.os.CountDownTimer;

import com.zalroren.ckr.games.GuessWord;

public final class GuessWordTimer extends CountDownTimer {
    public final GuessWord word;

    public GuessWordTimer(GuessWord guessWord, long millisInFuture) {
        super(millisInFuture, 200L);
        this.word = guessWord;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        GuessWord guessWord = this.word;
        // The inGame check keeps the time-up dialog from appearing once the round has already
        // ended some other way.
        if (guessWord.inGame) {
            guessWord.inGame = false;
            guessWord.timerBar.setProgress(0);
            guessWord.resultView.setVisibility(View.VISIBLE);
            guessWord.inputLayout.setVisibility(View.GONE);
            guessWord.refreshViews();
            guessWord.timeUpDialog.show();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // The bar progress is set to the remaining milliseconds, so it counts down toward zero.
        this.word.timerBar.setProgress((int) millisUntilFinished);
    }
}
