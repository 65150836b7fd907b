/*
 * Handles replies to Quiz requests. Every path first dismisses the loading dialog if it is
 * showing. onFinish ends the game, onError opens a retry dialog for code -9 and otherwise shows
 * the message through the quiz, and onResult hides the answer options listed in the reply.
 */
package handlers;

import android.view.View;
import android.app.Dialog;

import com.zalroren.ckr.games.Quiz;

import actions.RetryAction;
import ads.DialogUtils;
import api.ApiCallback;

import java.util.HashMap;

public final class QuizCallback extends ApiCallback {
    public final Quiz quiz;

    public QuizCallback(Quiz quiz) {
        this.quiz = quiz;
    }

    @Override // api.ApiCallback
    public final void onFinish() {
        Quiz quiz = this.quiz;
        Dialog dialog = quiz.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            quiz.loadingDialog.dismiss();
        }
        quiz.endGame();
    }

    @Override // api.ApiCallback
    public final void onError(int code, String message) {
        Quiz quiz = this.quiz;
        Dialog dialog = quiz.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            quiz.loadingDialog.dismiss();
        }
        if (code == -9) {
            // The retry dialog field is passed in and replaced by the returned dialog.
            quiz.retryDialog = DialogUtils.showRetryDialog(quiz.retryDialog, quiz, new RetryAction(this, 13));
        } else {
            quiz.showError(message);
        }
    }

    @Override // api.ApiCallback
    public final void onResult(HashMap<String, String> hashMap) {
        Quiz quiz = this.quiz;
        Dialog dialog = quiz.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            quiz.loadingDialog.dismiss();
        }
        // Hide the option views whose indexes are listed in the result
        for (int i = 0; i < hashMap.size(); i++) {
            quiz.optionsLayout.getChildAt(Integer.parseInt(hashMap.get(String.valueOf(i)))).setVisibility(View.GONE);
        }
    }
}
