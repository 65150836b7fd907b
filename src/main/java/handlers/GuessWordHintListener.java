/*
 * Click listener for two GuessWord buttons, chosen by action: 0 closes the exit dialog and
 * finishes the activity, and any other value asks for a hint. A hint is requested only during an
 * unfinished round with hints left, and only for the first empty answer slot, so each click sends
 * at most one request. The reply reaches GuessWordAnswerCallback through a HintCallback that
 * carries the slot index.
 */
package handlers;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.GuessWord;

import app.net.AdHelper;
import app.net.ApiClient;
import net.HintCallback;

public final class GuessWordHintListener implements View.OnClickListener {
    public final int action;
    public final GuessWord word;

    public GuessWordHintListener(GuessWord guessWord, int action) {
        this.action = action;
        this.word = guessWord;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuessWord guessWord = this.word;
        switch (this.action) {
            case 0:
                guessWord.exitDialog.dismiss();
                guessWord.finish();
                return;
            default:
                if (guessWord.inGame) {
                    // A completed round ignores the click with no message, unlike the not-in-game
                    // case below.
                    if (!guessWord.completed) {
                        guessWord.refreshViews();
                        // An exact text match is used, so only a count shown as "0" blocks the
                        // hint.
                        if (guessWord.hintCountView.getText().toString().equals("0")) {
                            Toast.makeText(guessWord, guessWord.getString(R.string.hint_no_chance), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Request a hint for the first empty answer slot
                        for (int i = 0; i < guessWord.answerSlots.size(); i++) {
                            TextView textView = guessWord.answerSlots.get(i);
                            if (textView.getText().toString().isEmpty()) {
                                GuessWordAnswerCallback guessWordAnswerCallback = new GuessWordAnswerCallback(guessWord, textView, i);
                                String unitId = AdHelper.baseUrl;
                                ApiClient.verifyLicense(guessWord, new HintCallback(guessWord, i, guessWordAnswerCallback));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                Toast.makeText(guessWord, guessWord.getString(R.string.not_in_game), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
