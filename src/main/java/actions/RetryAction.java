package actions;

import com.zalroren.ckr.games.Quiz;

import ads.DialogUtils;
import handlers.QuizCallback;

/** Retry of a failed request, by mode; 13 sends the quiz lifeline again. */
public final class RetryAction implements DialogUtils.RetryListener {
    public final Object target;
    public final int mode;

    public RetryAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onRetry() {
        // target must be a QuizCallback, or this cast throws ClassCastException.
        Quiz quiz = ((QuizCallback) target).quiz;
        // The lifeline is sent again before the retry dialog closes.
        quiz.useLifeline();
        quiz.retryDialog.dismiss();
    }
}
