/*
 * Handles the server's reply to a submitted quiz answer. Error code -9 opens a retry dialog built
 * around this callback, and any other error shows its message. A result first updates grace.
 * Status "2" then only toasts the server message; otherwise the options are marked and the correct
 * or wrong-answer dialogs are shown. Every result ends by refreshing the quiz views.
 */
package com.zalroren.ckr.games;

import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.Toast;

import ads.DialogUtils;

import com.zalroren.ckr.R;

import java.util.HashMap;

public final class QuizAnswerCallback extends api.ApiCallback {
    public final Quiz quiz;

    public QuizAnswerCallback(Quiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onError(int code, String msg) {
        if (code == -9) {
            quiz.retryDialog = DialogUtils.showRetryDialog(quiz.retryDialog, quiz, new androidx.core.view.inputmethod.RequestRetryDispatcher(this, 11));
        } else
            quiz.showMessage( msg );
    }

    @Override
    public void onResult(HashMap<String, String> map) {
        Quiz.updateGrace(quiz, map.get("grace"));
        if (map.get("status").equals("2")) {
            Toast.makeText( quiz, map.get("msg"), Toast.LENGTH_LONG).show();
        } else {
            String actual = map.get("actual");
            // mark the correct option and, if a different one was picked, the wrong one
            if (quiz.selectedOption != -1) {
                // "actual" holds the correct option as a number, used as a key into markViews in
                // the same key space as selectedOption.
                int answer = Integer.parseInt(actual);
                SparseArray<ImageView> marks = quiz.optionsView.markViews;
                marks.get(answer).setImageResource(R.drawable.ic_mark_green);
                int selected = quiz.selectedOption;
                if (answer != selected) {
                    marks.get(selected).setImageResource(R.drawable.ic_wrong);
                }
                quiz.selectedOption = -1;
            }
            if (map.get("correct").equals("1")) {
                quiz.correctDialog.show();
                Quiz.awardPoints(quiz, quiz.points);
            } else {
                // On a wrong answer with no chances left, the no-chances dialog also opens. The
                // question is then marked answered, and any answer dialog still showing is closed.
                if (quiz.chances < 1) quiz.noChancesDialog.show();
                quiz.setAnswered(true);
                if ( quiz.answerDialog != null && quiz.answerDialog.isShowing() ) quiz.answerDialog.dismiss();
            }
        }
        Quiz.updateViews(quiz);
    }
}
