/*
 * Runs a timed tournament question: it fetches a question from the server, lists its options, lets
 * the player mark one and submits that choice. loadQuestion sends a TournamentQuestionRequest
 * through ApiClient.verifyLicense. QuestionCallback either posts refreshTask after two seconds
 * when the same question id comes back, or loads the new options into OptionAdapter and calls
 * nextQuestion, which resets the answer state and starts a TournamentTimer. An option tap sets
 * answered and the 1-based selectedOption. It then submits through sendAnswer at once if timeUp is
 * already set; otherwise it asks the player to wait.
 */
package com.zalroren.ckr.games;

import app.tasks.ScratchTaskRunnable;

import handlers.TournamentTimer;
import handlers.RoundCallback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.DialogUtils;

import api.ApiCallback;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zalroren.ckr.R;

import app.click.MenuClickListener;
import app.click.PageClickListener;
import app.click.ScreenClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.net.TournamentQuestionRequest;
import app.net.ApiClient;
import app.net.AnswerRequest;

@SuppressWarnings("ALL")
public class Tournament extends AppCompatActivity {
    /**
     * Id of the question on screen; a response carrying the same id does not replace the question.
     */
    public String tournamentId;
    public int selectedOption;
    /**
     * answered blocks further option taps and makes back ask for confirmation; timeUp, cleared by
     * nextQuestion, lets a tap submit immediately.
     */
    public boolean answered, timeUp;
    public Handler handler;
    public ScratchTaskRunnable refreshTask;
    public Dialog loadingDialog, errorDialog, quitDialog;
    public Snackbar snackbar;
    public RecyclerView optionsList;
    public OptionAdapter optionAdapter;
    public TournamentTimer countDownTimer;

    // Options are numbered from 1; 0 means no option was chosen
    public static final int UNSET_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The screen needs the extra t as its title; without a bundle or that string it finishes
        // at once.
        if(bundle == null){
            finish();
        } else {
            String title = bundle.getString("t", null);
            if(title == null){
                finish();
            } else {
                setContentView(R.layout.game_tour);
                ((TextView) findViewById(R.id.game_tour_titleView)).setText(title);
                timeView = findViewById(R.id.game_tour_timeView);
                marksView = findViewById(R.id.game_tour_marksView);
                questionView = findViewById(R.id.game_tour_qsView);
                countView = findViewById(R.id.game_tour_countView);
                totalView = findViewById(R.id.game_tour_totalView);
                optionsList = findViewById(R.id.game_tour_recyclerView);
                optionsList.setLayoutManager(new LinearLayoutManager(this));
                // The adapter starts with an empty list; newOptions replaces it when a question
                // arrives.
                optionAdapter = new OptionAdapter(this, new ArrayList<String>());
                optionsList.setAdapter(optionAdapter);
                loadingDialog = DialogUtils.createLoadingDialog(this);
                // The request starts before handler and refreshTask are created below, and
                // onResult posts refreshTask on handler when the id repeats, so both must be set
                // by the time a response is handled.
                loadQuestion();
                findViewById(R.id.game_tournament_close).setOnClickListener(new ScreenClickListener(this, 19));
                handler = new Handler();
                refreshTask = new ScratchTaskRunnable(this, 10);
            }
        }
    }

    public final void loadQuestion() {
        if (!loadingDialog.isShowing()) loadingDialog.show();
        ApiClient.verifyLicense(this, new TournamentQuestionRequest(this, new QuestionCallback()));
    }

    /** The question callback; the retry dialog (RequestRetryDispatcher kind 12) reads the tournament back from it. */
    public final class QuestionCallback extends ApiCallback {
        public final Tournament tournament = Tournament.this;

        @Override
        public final void onResult(HashMap<String, String> data) {
            String newId = data.get("id");
            // Same id as the current question: the loading dialog stays up and refreshTask is
            // posted for 2000 ms later.
            if (newId.equals(tournamentId)) {
                handler.postDelayed(refreshTask, 2000);
            } else {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
                // Options are replaced before nextQuestion calls notifyDataSetChanged, so the list
                // redraws with the new entries; the keys map to id, q question, s marks, l
                // chances, c total and t timeout.
                optionAdapter.newOptions(data.get("o"));
                optionAdapter.getTournament().nextQuestion(data.get("id"), data.get("q"), data.get("s"), data.get("l"), data.get("c"), data.get("t"));
            }
        }

        @Override
        public final void onError(int errorCode, String message) {
            if (loadingDialog.isShowing()) loadingDialog.dismiss();
            // Code -9 opens a retry dialog and keeps the returned one in errorDialog. Code 2 sets
            // result 10 and shows the message through DialogUtils.showMessage. Any other code
            // appears in a snackbar for 10 000 ms.
            if(errorCode == -9) {
                errorDialog = DialogUtils.showRetryDialog(errorDialog, Tournament.this, new androidx.core.view.inputmethod.RequestRetryDispatcher(this, 12));
            } else if(errorCode == 2) {
                setResult(10);
                DialogUtils.showMessage(Tournament.this, message, true);
            } else showSnackbar(Tournament.this, message, 10_000);
        }
    }

    public TextView timeView;
    public TextView marksView;
    public TextView questionView;
    public TextView countView;
    public TextView totalView;

    private void nextQuestion(String id, String question, String marks, String chances, String total, String timeout) {
        tournamentId = id;
        // Resetting to UNSET_VALUE means that sendAnswer, if it is called before any tap, fetches
        // a question instead of submitting.
        selectedOption = UNSET_VALUE;
        questionView.setText(DialogUtils.formatText(question));
        marksView.setText("Marks: " + marks);
        countView.setText(chances);
        totalView.setText(total);
        // The slide-in layout animation is set before notifyDataSetChanged and scheduled after it,
        // so the new rows animate in from the right.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.slide_from_right);
        optionsList.setLayoutAnimation(controller);
        optionAdapter.notifyDataSetChanged();
        optionsList.scheduleLayoutAnimation();
        timeUp = false;
        answered = false;
        // The previous question's countdown is cancelled before a new one is built; timeout must
        // parse as an int or this throws.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new TournamentTimer(this, Integer.parseInt(timeout));
        countDownTimer.start();
    }

    @Override
    public final void onDestroy() {
        // Dismisses the snackbar, stops the timer and removes any pending refreshTask, so none of
        // them acts on the destroyed activity.
        if(snackbar != null && snackbar.isShownOrQueued()) snackbar.dismiss();
        if(countDownTimer != null) countDownTimer.cancel();
        if(handler != null) handler.removeCallbacks(refreshTask);
        super.onDestroy();
        System.gc();
    }

    @Override
    public final void onBackPressed() {
        // Once an answer is marked, back opens a confirmation dialog; before that, it leaves
        // directly.
        if(answered) {
            // The dialog is built on the first press and reused on later ones.
            if(quitDialog == null) {
                quitDialog = DialogUtils.createDialog(this, R.layout.dialog_quit, 0.80f);
                ((TextView) quitDialog.findViewById(R.id.dialog_quit_desc)).setText(getString(R.string.game_tour_quit_desc));
                quitDialog.findViewById(R.id.dialog_quit_no).setOnClickListener(new PageClickListener(this, 18));
                quitDialog.findViewById(R.id.dialog_quit_yes).setOnClickListener(new MenuClickListener(this, 13));
            }
            quitDialog.show();
        } else super.onBackPressed();
    }

    /**
     * A duration of 0 means the snackbar stays until dismissed. Any other value is passed to
     * the snackbar unchanged as its duration.
     */
    public static void showSnackbar(Tournament activity, String message, int duration) {
        if(duration == 0) duration = BaseTransientBottomBar.LENGTH_INDEFINITE;
        // Example: the wait message from an option tap passes 0, so it stays until dismissed,
        // while error messages pass 10 000 ms.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration);
        int primary = Color.WHITE;
        int secondary = Color.GRAY;
        ViewGroup baseView = (ViewGroup) snackbar.getView();
        // The first child of the snackbar view is cast to SnackbarContentLayout so the message can
        // be coloured white and the action grey.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) baseView.getChildAt(0);
        contentLayout.getMessageView().setTextColor(primary);
        contentLayout.getActionView().setTextColor(secondary);
        // Kept on the activity so onDestroy can dismiss it.
        activity.snackbar = snackbar;
        baseView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        activity.snackbar.show();
    }

    public static void sendAnswer(Tournament activity) {
        // With no option chosen nothing is submitted, and the next question is requested instead.
        if(activity.selectedOption == UNSET_VALUE) {
            activity.loadQuestion();
        } else {
            if (!activity.loadingDialog.isShowing()) activity.loadingDialog.show();
            // Sends the current tournamentId and the 1-based option; RoundCallback receives the
            // reply.
            ApiClient.verifyLicense(activity, new AnswerRequest(
                    activity,
                    activity.tournamentId,
                    activity.selectedOption,
                    new RoundCallback(activity)
            ));
        }
    }

    public final class OptionAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;
        public ArrayList<String>
                options;
        /**
         * Maps an adapter position to the mark icon last bound there, so a tap can light up its
         * row.
         */
        public final SparseArray<ImageView> markViews;

        public OptionAdapter(Context context, ArrayList<String> options) {
            this.options = options;
            inflater = LayoutInflater.from(context);
            markViews = new SparseArray<>();
        }

        void newOptions(String joined) {
            // Options arrive as one string split on ;; so, for example, Red;;Blue;;Green gives
            // three rows; a missing o value throws NullPointerException through requireNonNull.
            options = new ArrayList<>(Arrays.asList(Objects.requireNonNull(joined).split(";;")));
        }

        private Tournament getTournament() {
            return Tournament.this;
        }

        @Override @NonNull public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            return new OptionViewHolder(inflater.inflate(R.layout.game_tour_option, group, false));
        }

        @Override public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            viewHolder.optionView.setText(options.get(position));
            // Each bind resets the mark to inactive, so a rebound row does not show an old
            // selection.
            viewHolder.selectionView.setImageResource(R.drawable.ic_mark_inactive);
            markViews.put(position, viewHolder.selectionView);
        }

        @Override public final int getItemCount() {
            return options.size();
        }

        public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView optionView;
            public final ImageView selectionView;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                optionView = itemView.findViewById(R.id.game_tour_option_optionView);
                selectionView = itemView.findViewById(R.id.game_tour_option_selectionView);
                itemView.setOnClickListener(this);
            }

            @Override public final void onClick(View v) {
                Tournament activity = getTournament();
                // Only the first tap per question counts, because answered is set right after this
                // check and later taps return here.
                if (activity.answered)
                    return;
                activity.answered = true;
                int position = getAdapterPosition();
                markViews.get(position).setImageResource(R.drawable.ic_mark);
                activity = getTournament();
                // Positions start at 0 but options at 1: tapping the third row (position 2) stores
                // 3, which keeps 0 free to mean no choice.
                activity.selectedOption = position + 1;
                // If time has already run out, the answer is sent at once; otherwise an indefinite
                // snackbar asks the player to wait.
                if (activity.timeUp) {
                    sendAnswer(activity);
                } else {
                    showSnackbar(activity, activity.getString(R.string.wait_for_time_to_finish), 0);
                }
            }
        }
    }
}
