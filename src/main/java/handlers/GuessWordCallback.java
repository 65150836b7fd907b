/*
 * Handles the reply to the word-reveal request sent by GuessWordSubmitListener. Each of its three
 * paths first dismisses the loading dialog if it is showing. onFinish shows a choice dialog, built
 * on first use with a GuessWordDialogListener; onError shows the message and ends the round.
 * onResult stops the timer, puts every letter tile back from letterMap, writes the revealed
 * letters into the answer slots, ends the round and swaps the action buttons for the result view.
 */
package handlers;

import android.view.View;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.GuessWord;

import ads.DialogUtils;
import api.ApiCallback;

import java.util.HashMap;

public final class GuessWordCallback extends ApiCallback {
    public final GuessWord word;

    public GuessWordCallback(GuessWord guessWord) {
        this.word = guessWord;
    }

    @Override // api.ApiCallback
    public final void onFinish() {
        GuessWord guessWord = this.word;
        Dialog dialog = guessWord.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            guessWord.loadingDialog.dismiss();
        }
        // The choice dialog is created once and reused on later calls.
        if (guessWord.choiceDialog == null) {
            guessWord.choiceDialog = DialogUtils.createChoiceDialog(guessWord, new GuessWordDialogListener(guessWord));
        }
        guessWord.choiceDialog.show();
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        GuessWord guessWord = this.word;
        Dialog dialog = guessWord.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            guessWord.loadingDialog.dismiss();
        }
        Toast.makeText(guessWord, message, Toast.LENGTH_LONG).show();
        // Clearing inGame makes the hint, submit and tile listeners refuse further input.
        guessWord.inGame = false;
    }

    @Override // api.ApiCallback
    public final void onResult(HashMap<String, String> hashMap) {
        GuessWord guessWord = this.word;
        Dialog dialog = guessWord.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            guessWord.loadingDialog.dismiss();
        }
        CountDownTimer countDownTimer = guessWord.timer;
        if (countDownTimer != null) {
            // Cancelling stops GuessWordTimer from later firing the time-up path for a round that
            // is already over.
            countDownTimer.cancel();
        }
        // Restore the letters and fill the answer slots with the result
        for (int i = 0; i < guessWord.letterViews.size(); i++) {
            TextView letterView = guessWord.letterViews.get(i);
            TextView answerView = guessWord.answerSlots.get(i);
            letterView.setText(guessWord.letterMap.get(String.valueOf(i)));
            letterView.setVisibility(View.VISIBLE);
            letterView.setScaleX(1.0f);
            letterView.setScaleY(1.0f);
            answerView.setBackgroundResource(R.drawable.button_3d_yellow);
            answerView.setText(hashMap.get(String.valueOf(i)));
        }
        guessWord.inGame = false;
        guessWord.actionsLayout.setVisibility(View.GONE);
        guessWord.resultView.setVisibility(View.VISIBLE);
        // Called last so the views are refreshed after inGame and the visibility changes above are
        // set.
        guessWord.refreshViews();
    }
}
