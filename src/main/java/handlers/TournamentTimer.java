/*
 * Counts down a Tournament question in one-second steps and shows the remaining whole seconds.
 * When it ends it marks time as up, shows zero, dismisses the snackbar if it is shown or queued,
 * and calls Tournament.sendAnswer only when answered is set.
 */
package handlers;

import android.os.CountDownTimer;

import com.zalroren.ckr.games.Tournament;

public final class TournamentTimer extends CountDownTimer {
    public final Tournament tournament;

    public TournamentTimer(Tournament tournament, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.tournament = tournament;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        Tournament tournament = this.tournament;
        tournament.timeUp = true;
        tournament.timeView.setText("Time: 0");
        if (tournament.snackbar != null && tournament.snackbar.isShownOrQueued()) {
            tournament.snackbar.dismiss();
        }
        // Without an answer the timer stops here and only timeUp records the end.
        if (tournament.answered) {
            Tournament.sendAnswer(tournament);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Whole seconds are truncated, so 4500 ms remaining shows "Time: 4".
        this.tournament.timeView.setText("Time: " + (millisUntilFinished / 1000));
    }
}
