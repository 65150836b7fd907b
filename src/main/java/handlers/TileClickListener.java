/*
 * One click listener for two screens, chosen by action: 0 handles a letter tile tap in GuessWord,
 * and any other value toggles the Imagepuzzle preview image. The activity and view are cast to the
 * types for the action, so a wrong pairing throws ClassCastException.
 */
package handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.games.GuessWord;
import com.zalroren.ckr.games.Imagepuzzle;

public final class TileClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;
    /**
     * The tile or preview view to act on, given at construction rather than taken from the clicked
     * view.
     */
    public final View view;

    public TileClickListener(AppCompatActivity appCompatActivity, View view, int action) {
        this.action = action;
        this.activity = appCompatActivity;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View targetView = this.view;
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.action) {
            case 0:
                GuessWord guessWord = (GuessWord) appCompatActivity;
                TextView textView = (TextView) targetView;
                // Taps are ignored once the round is completed or no longer running.
                if (!guessWord.completed && guessWord.inGame) {
                    String letter = textView.getText().toString();
                    // A tile with empty text has nothing to place, so the tap does nothing.
                    if (letter.isEmpty()) {
                        return;
                    }
                    // Move the letter into the first empty answer slot
                    for (int i = 0; i < guessWord.answerSlots.size(); i++) {
                        TextView answerView = guessWord.answerSlots.get(i);
                        if (answerView.getText().toString().isEmpty()) {
                            // filledCount goes up before placeLetter, the same order
                            // GuessWordAnswerCallback uses.
                            guessWord.filledCount++;
                            guessWord.placeLetter(textView, answerView, letter);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                Imagepuzzle imagepuzzle = (Imagepuzzle) appCompatActivity;
                ImageView imageView = (ImageView) targetView;
                // shown follows the preview image's visibility: true means shown.
                if (imagepuzzle.shown) {
                    imagepuzzle.shown = false;
                    imageView.setVisibility(View.GONE);
                    return;
                } else {
                    imagepuzzle.shown = true;
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
