/*
 * Handles the server reply to a hint request for one answer slot of a GuessWord round. On success
 * it spends one hint, then puts the returned letter into the target slot, first by taking a
 * matching unused letter tile and otherwise by moving the letter out of another answer slot. On
 * error code -9 it shows a retry dialog whose listener sends the same hint request again; any
 * other error is shown as a toast.
 */
package handlers;

import android.widget.TextView;
import android.widget.Toast;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.GuessWord;

import ads.DialogUtils;
import api.ApiCallback;

public final class GuessWordAnswerCallback extends ApiCallback {
    public final GuessWord word;
    /**
     * The empty answer slot the hint was requested for.
     */
    public final TextView view;
    /**
     * Position of that slot in answerSlots; it is passed on so a retry asks for the same slot.
     */
    public final int index;

    public GuessWordAnswerCallback(GuessWord guessWord, TextView textView, int index) {
        this.word = guessWord;
        this.view = textView;
        this.index = index;
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        GuessWord guessWord = this.word;
        if (code == -9) {
            // The existing retry dialog is passed in and the returned one stored back, so repeated
            // -9 errors keep using the single retryDialog field.
            guessWord.retryDialog = DialogUtils.showRetryDialog(guessWord.retryDialog, guessWord, new GuessWordLetterCallback(this, this.view, this.index));
        } else {
            Toast.makeText(guessWord, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override // api.ApiCallback
    public final void onSuccess(String result) {
        TextView slotView;
        boolean notFound;
        TextView matchView;
        GuessWord guessWord = this.word;
        // Use up one hint
        TextView hintCountView = guessWord.hintCountView;
        // The count is read back from the TextView text, so "3" becomes "2"; text that is not an
        // integer makes parseInt throw NumberFormatException.
        hintCountView.setText(String.valueOf(Integer.parseInt(hintCountView.getText().toString()) + Integer.parseInt("-1")));
        int i = 0;
        int j = 0;
        // Scans the letter tiles in order and uses the first one whose text equals the hinted
        // letter; notFound stays true only when no tile matches.
        while (true) {
            int size = guessWord.letterViews.size();
            slotView = this.view;
            if (j >= size) {
                notFound = true;
                break;
            }
            TextView letterView = guessWord.letterViews.get(j);
            if (letterView.getText().toString().equals(result)) {
                // A letter taken from the tiles adds a filled slot, so filledCount goes up before
                // placeLetter runs.
                guessWord.filledCount++;
                guessWord.placeLetter(letterView, slotView, result);
                notFound = false;
                break;
            }
            j++;
        }
        if (notFound) {
            // The letter already sits in another answer slot: move it here
            while (true) {
                // Looks for the first answer slot that already holds the hinted letter; if none
                // does, only the hint count has changed.
                if (i < guessWord.answerSlots.size()) {
                    TextView answerView = guessWord.answerSlots.get(i);
                    if (answerView.getText().toString().equals(result)) {
                        matchView = answerView;
                        break;
                    }
                    i++;
                } else {
                    matchView = null;
                    break;
                }
            }
            // Moving a letter between slots leaves the number of filled slots the same, so
            // filledCount is not changed here.
            if (matchView != null) {
                slotView.setText(result);
                slotView.setBackgroundResource(R.drawable.button_3d_green);
                matchView.setText("");
                matchView.setBackgroundResource(R.drawable.button_3d_input);
            }
        }
    }
}
