/*
 * Click listener for two GuessWord buttons, chosen by action: 0 hands off to onBackPressed, and
 * any other value asks the server to reveal the word. The reveal is sent only during an unfinished
 * round; it shows the loading dialog first, and GuessWordCallback closes it again on every reply
 * path.
 */
package handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zalroren.ckr.R;
import com.zalroren.ckr.games.GuessWord;

import app.net.AdHelper;
import app.net.ApiClient;
import app.net.WordRevealRequest;

public final class GuessWordSubmitListener implements View.OnClickListener {
    public final int action;
    public final GuessWord word;

    public GuessWordSubmitListener(GuessWord guessWord, int action) {
        this.action = action;
        this.word = guessWord;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GuessWord guessWord = this.word;
        switch (this.action) {
            case 0:
                guessWord.onBackPressed();
                return;
            default:
                if (guessWord.inGame) {
                    if (!guessWord.completed) {
                        Dialog dialog = guessWord.loadingDialog;
                        // When loadingDialog is null the request is still sent, just without a
                        // loading dialog.
                        if (dialog != null && !dialog.isShowing()) {
                            guessWord.loadingDialog.show();
                        }
                        GuessWordCallback guessWordCallback = new GuessWordCallback(guessWord);
                        String unitId = AdHelper.baseUrl;
                        ApiClient.verifyLicense(guessWord, new WordRevealRequest(guessWord, guessWordCallback));
                        return;
                    }
                    return;
                }
                Toast.makeText(guessWord, guessWord.getString(R.string.not_in_game), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
