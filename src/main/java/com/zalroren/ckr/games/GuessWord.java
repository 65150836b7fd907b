/*
 * Runs one round of the word game per load. loadData requests a level, and LoadCallback builds one
 * key tile and one empty answer slot per letter, then calls resetGame, which resets the counters
 * and starts a GuessWordTimer over timerBar's max. Taps go through TileClickListener to
 * placeLetter, and once filledCount reaches the slot count the word is sent and WordCallback opens
 * a right or wrong dialog. inGame, completed and enabled carry the round's state between
 * listeners, and the timer is cancelled on a restart, on a full answer and in onDestroy.
 */
package com.zalroren.ckr.games;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.exoplayer2.a.ScreenActionDispatcher;
import com.zalroren.ckr.R;

import ads.DialogUtils;
import api.ApiCallback;
import app.click.ActionClickListener;
import app.click.DispatchingClickListener;
import app.click.ScreenClickListener;
import app.click.SecondaryClickListener;
import app.net.ApiClient;
import app.net.GuessWordLoadRequest;
import app.net.GuessWordRequest;
import app.net.GuessWordLoadResponseHandler;
import handlers.GuessWordHintListener;
import handlers.GuessWordSubmitListener;
import handlers.GuessWordTimer;
import handlers.TileClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/** The word game: put the shuffled letters in order before the time runs out; hints, reveal, next level. */
public class GuessWord extends AppCompatActivity {
    public static int flag;
    /**
     * Both lists get one entry per letter, built in pairs by LoadCallback.
     */
    public ArrayList<TextView> letterViews = new ArrayList<>(), answerSlots = new ArrayList<>();
    /**
     * Holds letter i of the loaded word under String.valueOf(i), so that resetGame can put each
     * key's letter back.
     */
    public HashMap<String, String> letterMap = new HashMap<>();
    public TextView hintCountView, resultView, levelView, clueView;
    public ProgressBar timerBar;
    public CountDownTimer timer;
    /**
     * filledCount is compared with the slot count to decide when to send; remaining starts at the
     * slot count on each reset.
     */
    public int filledCount, remaining;
    public boolean inGame, completed, busy, enabled;
    public Dialog loadingDialog, choiceDialog, exitDialog, timeUpDialog, retryDialog, dialog, resultDialog;
    public LinearLayout actionsLayout, inputLayout, answerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_guessword);
        hintCountView = findViewById(R.id.game_guessword_hints);
        resultView = findViewById(R.id.game_guessword_result);
        levelView = findViewById(R.id.game_guessword_level);
        clueView = findViewById(R.id.game_guessword_clue);
        timerBar = findViewById(R.id.game_guessword_timer);
        actionsLayout = findViewById(R.id.game_guessword_actions);
        inputLayout = findViewById(R.id.game_guessword_letters);
        answerLayout = findViewById(R.id.game_guessword_answer);
        findViewById(R.id.game_guessword_close).setOnClickListener(new GuessWordSubmitListener(this, 0));
        findViewById(R.id.game_guessword_reveal).setOnClickListener(new GuessWordSubmitListener(this, 1));
        findViewById(R.id.game_guessword_hint).setOnClickListener(new GuessWordHintListener(this, 1));
        loadingDialog = DialogUtils.createLoadingDialog(this);
        // The exit and time-up dialogs are built once and shown again as needed; the right and
        // wrong dialogs are rebuilt for each answer.
        exitDialog = message(R.string.game_guessword_exit);
        exitDialog.findViewById(R.id.dialog_guessword_yes).setOnClickListener(new GuessWordHintListener(this, 0));
        exitDialog.findViewById(R.id.dialog_guessword_no).setOnClickListener(v -> exitDialog.dismiss());
        timeUpDialog = message(R.string.game_guessword_time_up);
        timeUpDialog.findViewById(R.id.dialog_guessword_yes).setOnClickListener(new SecondaryClickListener(this, 12));
        timeUpDialog.findViewById(R.id.dialog_guessword_no).setOnClickListener(new GuessWordHintListener(this, 0));
        // The round only starts once LoadCallback has the level.
        loadData();
    }

    /**
     * Every game dialog uses the same yes/no layout; only its text differs.
     */
    private Dialog message(int text) {
        Dialog d = DialogUtils.createDialog(this, R.layout.dialog_guessword, 0.8f);
        ((TextView) d.findViewById(R.id.dialog_guessword_text)).setText(text);
        return d;
    }

    public final void loadData() {
        loadingDialog.show();
        ApiClient.verifyLicense(this, new GuessWordLoadRequest(this, new LoadCallback(this)));
    }

    /** Starts the round again with the same letters. */
    public final void resetGame() {
        timeUpDialog.dismiss();
        // Relies on answerSlots having as many entries as letterViews, which holds because
        // LoadCallback adds them in pairs.
        for (int i = 0; i < letterViews.size(); i++) {
            TextView key = letterViews.get(i);
            key.setText(letterMap.get(String.valueOf(i)));
            key.setVisibility(View.VISIBLE);
            // Restores the scale, since placeLetter shrinks a used key to zero.
            key.setScaleX(1.0f);
            key.setScaleY(1.0f);
            key.setBackgroundResource(R.drawable.button_3d);
            answerSlots.get(i).setText("");
            answerSlots.get(i).setBackgroundResource(R.drawable.button_3d_input);
        }
        filledCount = 0;
        remaining = answerSlots.size();
        completed = false;
        inGame = true;
        busy = false;
        actionsLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        refreshViews();
        // Cancelling the old timer first keeps two countdowns from running at once.
        if (timer != null) {
            timer.cancel();
        }
        // Runs for timerBar's max, which LoadCallback set to the level's seconds × 1000; for
        // example, 45 seconds gives 45000.
        timer = new GuessWordTimer(this, timerBar.getMax()).start();
    }

    public final void nextLevel() {
        loadData();
    }

    /** Input is open only while a round runs and the word is not yet sent. */
    public final void refreshViews() {
        enabled = inGame && !completed;
    }

    /** Moves a letter from its key into an answer slot; the last slot sends the word. */
    public final void placeLetter(TextView key, TextView slot, String letter) {
        key.setText("");
        // Only the key's scale is animated to zero; the view stays visible, and resetGame scales
        // it back.
        key.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200L);
        slot.setText(letter);
        slot.setBackgroundResource(R.drawable.button_3d);
        // filledCount is not raised here; the word is sent only once it has reached the slot
        // count, for example 5 for a five-letter word.
        if (filledCount < answerSlots.size()) {
            return;
        }
        // Input is closed and the timer stopped before the request, so neither a late tap nor the
        // countdown can act while the answer is pending.
        completed = true;
        refreshViews();
        timer.cancel();
        StringBuilder word = new StringBuilder();
        // Slots are read in layout order, so the word is built from their contents left to right.
        for (TextView answer : answerSlots) {
            word.append(answer.getText());
        }
        loadingDialog.show();
        ApiClient.verifyLicense(this, new GuessWordRequest(this, word.toString(), new WordCallback(this)));
    }

    @Override
    public void onBackPressed() {
        // During a round, back first asks through exitDialog instead of leaving.
        if (inGame) {
            exitDialog.show();
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // timer is still null if no level has loaded yet.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private TextView tile(LinearLayout parent) {
        TextView view = new TextView(this);
        view.setTextSize(22);
        view.setMinWidth(96);
        view.setGravity(android.view.Gravity.CENTER);
        // Each tile is appended to parent, so callers must clear the layout first, as LoadCallback
        // does.
        parent.addView(view);
        return view;
    }

    /** The round's load: letters, hints, seconds, level and clue; -9 opens the retry dialog. */
    public static final class LoadCallback extends ApiCallback {
        public final GuessWord game;

        public LoadCallback(GuessWord game) {
            this.game = game;
        }

        @Override
        public void onError(int code, String message) {
            game.loadingDialog.dismiss();
            // -9 keeps the screen with a retry dialog; any other error shows the message and
            // closes the game.
            if (code == -9) {
                game.retryDialog = DialogUtils.showRetryDialog(game.retryDialog, game, new ScreenActionDispatcher(this, 10));
            } else {
                Toast.makeText(game, message, Toast.LENGTH_LONG).show();
                game.finish();
            }
        }

        @Override
        public void onResult(HashMap<String, String> map) {
            // Fields are looked up by index into GuessWordLoadResponseHandler.keys: 4 gives the
            // letters, 0 the hints, 11 the seconds, 6 the level and 5 the clue.
            String[] keys = GuessWordLoadResponseHandler.keys;
            String letters = map.get(keys[4]);
            game.loadingDialog.dismiss();
            // Everything from the previous level is cleared before the new tiles are built.
            game.letterViews.clear();
            game.answerSlots.clear();
            game.letterMap.clear();
            game.inputLayout.removeAllViews();
            game.answerLayout.removeAllViews();
            for (int i = 0; i < letters.length(); i++) {
                game.letterMap.put(String.valueOf(i), String.valueOf(letters.charAt(i)));
                TextView key = game.tile(game.inputLayout);
                key.setOnClickListener(new TileClickListener(game, key, 0));
                game.letterViews.add(key);
                game.answerSlots.add(game.tile(game.answerLayout));
            }
            game.hintCountView.setText(map.get(keys[0]));
            // Integer.parseInt throws if the seconds field is missing or not a number.
            game.timerBar.setMax(Integer.parseInt(map.get(keys[11])) * 1000);
            game.levelView.setText(map.get(keys[6]));
            game.clueView.setText(map.get(keys[5]));
            game.clueView.setVisibility(View.VISIBLE);
            // resetGame fills the keys from letterMap and starts the timer.
            game.resetGame();
        }
    }

    /** The answer to the sent word: right opens the next-level dialog, wrong the result dialog. */
    public static final class WordCallback extends ApiCallback {
        public final GuessWord game;

        public WordCallback(GuessWord game) {
            this.game = game;
        }

        @Override
        public void onSuccess(String message) {
            game.loadingDialog.dismiss();
            // With inGame false, back leaves without the exit dialog.
            game.inGame = false;
            // A new dialog is built for each answer and replaces the one held before.
            game.dialog = game.message(R.string.game_guessword_right);
            ((TextView) game.dialog.findViewById(R.id.dialog_guessword_text)).append("\n" + message);
            game.dialog.findViewById(R.id.dialog_guessword_yes).setOnClickListener(new ActionClickListener(this, 14));
            game.dialog.findViewById(R.id.dialog_guessword_no).setOnClickListener(new ScreenClickListener(this, 14));
            game.dialog.show();
        }

        @Override
        public void onError(int code, String message) {
            game.loadingDialog.dismiss();
            game.inGame = false;
            // The wrong-word buttons are given this handler, which holds the game, rather than the
            // callback itself.
            ResultDialogHandler handler = new ResultDialogHandler(game);
            game.resultDialog = game.message(R.string.game_guessword_wrong);
            ((TextView) game.resultDialog.findViewById(R.id.dialog_guessword_text)).append("\n" + message);
            game.resultDialog.findViewById(R.id.dialog_guessword_yes).setOnClickListener(new SecondaryClickListener(handler, 13));
            game.resultDialog.findViewById(R.id.dialog_guessword_no).setOnClickListener(new DispatchingClickListener(handler, 11));
            game.resultDialog.show();
        }
    }

    /** The wrong-word dialog's buttons: play the word again, or leave. */
    public static final class ResultDialogHandler {
        public final GuessWord game;

        public ResultDialogHandler(GuessWord game) {
            this.game = game;
        }
    }
}
