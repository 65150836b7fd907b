package app.net;

import android.os.CountDownTimer;

import com.zalroren.ckr.games.Imagepuzzle;

/** The image puzzle's play clock: counts the puzzle's seconds down on its progress bar; at zero play stops. */
public final class CountdownTimer extends CountDownTimer {
    public final PuzzleView view;

    public CountdownTimer(PuzzleView view, int seconds) {
        // Ticks every second. The long multiply keeps large counts from overflowing: 60 gives
        // 60000 ms.
        super(seconds * 1000L, 1000L);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds left are truncated: 59800 ms shows 59.
        view.progressBar.setProgress((int) (millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        view.progressBar.setProgress(0);
        view.playing = false;
        ((Imagepuzzle.GridListener) view.listener).onStatus(0, null);
    }
}
