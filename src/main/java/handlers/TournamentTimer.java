package handlers;

import android.os.CountDownTimer;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.zalroren.ckr.games.Tournament;

/**
 * Tournament countdown that updates the time once a second.
 */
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
        BaseTransientBottomBar snackbar = tournament.snackbar;
        if (snackbar != null) {
            // Dismiss the snackbar if it is shown or queued
            com.google.android.material.snackbar.g manager = com.google.android.material.snackbar.g.b();
            BaseTransientBottomBar$c callback = snackbar.t;
            boolean shown;
            synchronized (manager.a) {
                shown = manager.c(callback);
            }
            if (shown) {
                tournament.snackbar.b(3);
            }
        }
        // An answer is sent only if one was marked as given.
        if (tournament.answered) {
            Tournament.sendAnswer(tournament);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Shows whole seconds rounded down, for example 4999 ms is shown as "Time: 4".
        this.tournament.timeView.setText("Time: " + (millisUntilFinished / 1000));
    }
}
