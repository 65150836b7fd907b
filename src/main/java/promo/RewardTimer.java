/*
 * Counts down the given time in one-second ticks on surf's timer text. On finish, unless
 * surf.stopped is set, it shows "Rewarded!" and sets surf's result to code 8 with the offer id as
 * "id".
 */
package promo;

import android.content.Intent;
import android.os.CountDownTimer;

import com.zalroren.ckr.offers.Ppv_Surf;

public final class RewardTimer extends CountDownTimer {
    public final Ppv_Surf surf;

    public RewardTimer(Ppv_Surf surf, long totalTimeInMillis) {
        super(totalTimeInMillis, 1000);
        this.surf = surf;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The whole seconds left are shown, so 75000 ms left displays as 75.
        surf.timerText.setText(String.valueOf(millisUntilFinished/1000));
    }

    @Override
    public final void onFinish() {
        if (!surf.stopped) {
            surf.timerText.setText("Rewarded!");
            final Intent intent = new Intent();
            intent.putExtra("id", surf.offerId);
            surf.setResult(8, intent);
        }
        // The flag is cleared even when stopped, so PpvChromeClient can start a new timer on the
        // next full load.
        surf.timerRunning = false;
    }
}
