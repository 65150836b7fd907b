/*
 * Runs one quiz category. onCreate builds the views and dialogs, then starts PopupPreQuiz, and
 * only its result code 8 moves on to update. update loads the quiz state, after which
 * QuizResultListener calls loadData for a question. LoadCallback builds one tappable row per
 * option, and each row calls answer, which sends a QuizAnswerRequest. The busy and locked flags
 * gate answer and the lifeline until showMessage or the next question clears them. awardPoints
 * adds to the score and keeps it set as the result. Every request goes through
 * ApiClient.verifyLicense.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.core.state.ResultDispatcher;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.zalroren.ckr.R;
import com.zalroren.ckr.helper.PopupPreQuiz;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.PageClickListener;
import app.net.ApiClient;
import app.net.QuizLifelineRequest;
import app.net.ItemListHandler;
import app.net.QuizStateRequest;
import app.net.QuizStateResponseHandler;
import app.net.QuizQuestionRequest;
import app.net.QuizAnswerRequest;

import java.util.ArrayList;
import java.util.HashMap;

/** The quiz of one category (extra "cat"): a question at a time, chances, a lifeline; the points go back as the result code. */
public class Quiz extends AppCompatActivity {
    public String quizId;
    /**
     * points is read from the quiz state and score is the running total set as the result.
     * selectedOption is -1 while no option is picked.
     */
    public int sentOption, points, score, chances, selectedOption = -1;
    /**
     * busy stops a second answer while one is being sent, and locked stops both answers and the
     * lifeline once the question is answered.
     */
    public boolean busy, locked;
    public final OptionsView optionsView = new OptionsView();
    public LinearLayout optionsLayout;
    public View animatedView;
    public TextView questionView, titleView, chancesView, scoreView;
    public Dialog errorDialog, retryDialog, loadingDialog, correctDialog, noChancesDialog, answerDialog, dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_quiz);
        quizId = getIntent().getStringExtra("cat");
        optionsLayout = findViewById(R.id.game_quiz_options);
        animatedView = findViewById(R.id.game_quiz_next);
        questionView = findViewById(R.id.game_quiz_question);
        titleView = findViewById(R.id.game_quiz_title);
        chancesView = findViewById(R.id.game_quiz_chances);
        scoreView = findViewById(R.id.game_quiz_score);
        animatedView.setOnClickListener(new PageClickListener(this, 16));
        findViewById(R.id.game_quiz_lifeline).setOnClickListener(v -> useLifeline());
        findViewById(R.id.game_quiz_close).setOnClickListener(v -> endGame());
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // Both message dialogs share one layout, so each close button is found in its own dialog.
        // Closing the no-chances dialog ends the game.
        correctDialog = message(R.string.game_quiz_correct);
        correctDialog.findViewById(R.id.dialog_quiz_close).setOnClickListener(v -> correctDialog.dismiss());
        noChancesDialog = message(R.string.game_quiz_no_chances);
        noChancesDialog.findViewById(R.id.dialog_quiz_close).setOnClickListener(v -> endGame());
        // The next button stays hidden until updateViews shows it.
        setAnswerVisible(false);
        // The quiz data loads only after PopupPreQuiz returns, in onActivityResult.
        startActivityForResult(new Intent(this, PopupPreQuiz.class), 1);
    }

    /** PopupPreQuiz's go (result 8) loads the quiz; any other way out of it closes the quiz with no points. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8) {
            update();
        } else {
            finish();
        }
    }

    /**
     * Builds a quiz dialog with the given string resource but leaves showing it to the caller.
     */
    private Dialog message(int text) {
        Dialog d = DialogUtils.createDialog(this, R.layout.dialog_quiz, 0.8f);
        ((TextView) d.findViewById(R.id.dialog_quiz_text)).setText(text);
        return d;
    }

    /** Loads the player's quiz state (chances, points an answer, title), then the first question. */
    public final void update() {
        // QuizResultListener then calls loadData, which shows the loading dialog again until
        // LoadCallback dismisses it.
        loadingDialog.show();
        ApiClient.verifyLicense(this, new QuizStateRequest(this, new QuizResultListener(this)));
    }

    public final void loadData() {
        loadingDialog.show();
        // quizId comes from the "cat" extra, and LoadCallback builds the option rows.
        ApiClient.verifyLicense(this, new QuizQuestionRequest(this, quizId, new LoadCallback(this)));
    }

    public final void loadNextQuestion() {
        // At 0 chances or fewer no question loads. The dialog shows instead, and its close button
        // ends the game.
        if (chances < 1) {
            noChancesDialog.show();
            return;
        }
        loadData();
    }

    /** Sends the picked option of the question shown. */
    public final void answer(int option) {
        // Taps while an answer is being sent or after the question is locked are dropped, so a
        // double tap sends only once.
        if (busy || locked) {
            return;
        }
        busy = true;
        // Both flags are set before the request, so even an immediate second tap sees them.
        locked = true;
        selectedOption = sentOption = option;
        ApiClient.verifyLicense(this, new QuizAnswerRequest(this, quizId, sentOption, new QuizAnswerCallback(this)));
    }

    /** The lifeline: the server names options to hide. */
    public final void useLifeline() {
        // No lifeline once the question is answered.
        if (locked) {
            return;
        }
        loadingDialog.show();
        ApiClient.verifyLicense(this, new QuizLifelineRequest(this, quizId, new handlers.QuizCallback(this)));
    }

    public final void showMessage(String message) {
        // Clearing both flags lets the same question be answered again.
        busy = false;
        locked = false;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public final void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public final void setAnswered(boolean answered) {
        // The options are dimmed to half opacity while answered; false restores full opacity and
        // unlocks them.
        locked = answered;
        optionsLayout.setAlpha(answered ? 0.5f : 1.0f);
    }

    public final void setAnswerVisible(boolean visible) {
        animatedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Fades between full and 0.4 opacity over 600 ms each way without end, so one full
            // pulse takes 1.2 s.
            Animation pulse = new AlphaAnimation(1.0f, 0.4f);
            pulse.setDuration(600L);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            animatedView.startAnimation(pulse);
        }
    }

    /** The quiz is over: its points go back to the category screen. */
    public final void endGame() {
        // The score becomes the result code, so a score of 30 returns resultCode 30.
        setResult(score);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back ends the game the same way as the close button.
        endGame();
    }

    public static void updateGrace(Quiz quiz, String grace) {
        // grace must be a decimal string, or Integer.parseInt throws.
        quiz.chances = Integer.parseInt(grace);
    }

    public static void awardPoints(Quiz quiz, int points) {
        // The result is updated at once, so the activity returns the new total however it
        // finishes: a score of 20 plus 10 points gives a result of 30.
        quiz.score += points;
        quiz.setResult(quiz.score);
    }

    public static void updateViews(Quiz quiz) {
        // Clears busy but leaves locked set, then redraws the counters and shows the pulsing next
        // button.
        quiz.busy = false;
        quiz.chancesView.setText(String.valueOf(quiz.chances));
        quiz.scoreView.setText(String.valueOf(quiz.score));
        quiz.setAnswerVisible(true);
    }

    /** The options' mark images by option index. */
    public static final class OptionsView {
        /**
         * Keys are option indexes counted from 0, the same indexes answer receives.
         */
        public final SparseArray<ImageView> markViews = new SparseArray<>();
    }

    /** Retry of the quiz state load. */
    public static final class DialogCallback {
        public final Quiz quiz;

        public DialogCallback(Quiz quiz) {
            this.quiz = quiz;
        }
    }

    /** The quiz state: chances, points an answer and title; then the first question loads. */
    public static final class QuizResultListener extends ApiCallback {
        public final Quiz quiz;

        public QuizResultListener(Quiz quiz) {
            this.quiz = quiz;
        }

        @Override
        public void onResult(HashMap<String, String> map) {
            String[] keys = QuizStateResponseHandler.keys;
            // The handler's keys entry 8 gives the chances, entry 2 the points and entry 0 the
            // title.
            updateGrace(quiz, map.get(keys[8]));
            quiz.points = Integer.parseInt(map.get(keys[2]));
            quiz.titleView.setText(map.get(keys[0]));
            updateViews(quiz);
            // updateViews has just shown the next button, so it is hidden again because no
            // question is on screen yet.
            quiz.setAnswerVisible(false);
            quiz.loadData();
        }

        @Override
        public void onError(int code, String message) {
            quiz.loadingDialog.dismiss();
            // Code -9 offers a retry through DialogCallback, and any other error closes the quiz.
            if (code == -9) {
                quiz.dialog = DialogUtils.showRetryDialog(quiz.dialog, quiz, new ResultDispatcher(new DialogCallback(quiz), 0));
            } else {
                quiz.showError(message);
                quiz.finish();
            }
        }
    }

    /** A question: the header row holds its text, the other rows its options. */
    public static final class LoadCallback extends ApiCallback {
        public final Quiz quiz;

        public LoadCallback(Quiz quiz) {
            this.quiz = quiz;
        }

        @Override
        public void onListResult(ArrayList<HashMap<String, String>> list) {
            String[] keys = ItemListHandler.keys;
            quiz.loadingDialog.dismiss();
            // Row 0 holds the question and the rows after it hold the options, so a list of five
            // rows gives options 0 to 3. The list must hold at least the question row.
            quiz.questionView.setText(list.get(0).get(keys[9]));
            // Old rows and their marks are cleared first, so option indexes restart at 0.
            quiz.optionsLayout.removeAllViews();
            quiz.optionsView.markViews.clear();
            for (int i = 1; i < list.size(); i++) {
                View row = quiz.getLayoutInflater().inflate(R.layout.game_quiz_option, quiz.optionsLayout, false);
                ((TextView) row.findViewById(R.id.game_quiz_option_text)).setText(list.get(i).get(keys[7]));
                quiz.optionsView.markViews.put(i - 1, row.findViewById(R.id.game_quiz_option_mark));
                // A copy of the index made on each pass so the lambda keeps its own option.
                int option = i - 1;
                row.setOnClickListener(v -> quiz.answer(option));
                quiz.optionsLayout.addView(row);
            }
            // A new question resets the pick and both flags.
            quiz.selectedOption = -1;
            quiz.busy = false;
            quiz.setAnswered(false);
        }

        @Override
        public void onError(int code, String message) {
            quiz.loadingDialog.dismiss();
            if (code == -9) {
                // Code -9 offers a retry through ScreenActionDispatcher, and any other error
                // closes the quiz.
                quiz.errorDialog = DialogUtils.showRetryDialog(quiz.errorDialog, quiz, new ScreenActionDispatcher(this, 12));
            } else {
                quiz.showError(message);
                quiz.finish();
            }
        }
    }
}
