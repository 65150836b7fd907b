/*
 * Retry listener for a hint request that failed with code -9 in GuessWordAnswerCallback. onRetry
 * builds a new GuessWordAnswerCallback for the same slot view and index, sends the hint request
 * again through ApiClient.verifyLicense with a HintCallback, and then closes the retry dialog. The
 * stored holder is used only to reach its GuessWord.
 */
package handlers;

import android.widget.TextView;

import com.zalroren.ckr.games.GuessWord;

import ads.DialogUtils;
import app.net.AdHelper;
import app.net.ApiClient;
import net.HintCallback;

public final class GuessWordLetterCallback implements DialogUtils.RetryListener {
    /**
     * The callback whose error created this listener.
     */
    public final GuessWordAnswerCallback holder;
    public final TextView textView;
    public final int index;

    public GuessWordLetterCallback(GuessWordAnswerCallback guessWordAnswerCallback, TextView textView, int index) {
        this.holder = guessWordAnswerCallback;
        this.textView = textView;
        this.index = index;
    }

    @Override // ads.DialogUtils.RetryListener
    public final void onRetry() {
        GuessWord guessWord;
        GuessWordAnswerCallback guessWordAnswerCallback = this.holder;
        guessWord = guessWordAnswerCallback.word;
        GuessWordAnswerCallback nextCallback = new GuessWordAnswerCallback(guessWord, this.textView, this.index);
        String unitId = AdHelper.baseUrl;
        ApiClient.verifyLicense(guessWord, new HintCallback(guessWord, this.index, nextCallback));
        guessWord.retryDialog.dismiss();
    }
}
