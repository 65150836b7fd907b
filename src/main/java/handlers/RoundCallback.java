package handlers;

import android.widget.Toast;

import ads.DialogUtils;

import api.ApiCallback;

import com.zalroren.ckr.games.Tournament;

/** The answer's result: its message is shown and the next question is asked for; a tournament that has ended (2) returns 10. */
public final class RoundCallback extends ApiCallback {
    public final Tournament tournament;

    public RoundCallback(Tournament tournament) {
        this.tournament = tournament;
    }

    @Override
    public void onSuccess(String message) {
        Toast.makeText(tournament, message, Toast.LENGTH_LONG).show();
        tournament.loadQuestion();
    }

    @Override
    public void onError(int code, String message) {
        // Dismissed only while it is showing.
        if (tournament.loadingDialog.isShowing()) tournament.loadingDialog.dismiss();
        // Code 2 sets result 10 and shows the message. Any other error shows a 10-second snackbar
        // and moves on to the next question.
        if (code == 2) {
            tournament.setResult(10);
            DialogUtils.showMessage(tournament, message, true);
        } else {
            Tournament.showSnackbar(tournament, message, 10_000);
            tournament.loadQuestion();
        }
    }
}
