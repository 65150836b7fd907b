/*
 * Counts down each second to a live event, showing the remaining days in one label and the hours,
 * minutes and seconds in another. When it finishes, the owning GameHost is updated according to
 * its enrollState: state 1 becomes 2 and the button stays active, while any other state disables
 * the button. The owner's countdownTimer field is cleared at the end.
 */
package offerwall2;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalroren.ckr.R;

import java.util.Locale;

public final class LiveCountdownTimer extends CountDownTimer {
    public final GameHost owner;
    public final TextView daysLabel;
    public final TextView countdownLabel;
    /**
     * Starts at 0, so the days label is first written on the first tick whose day count is
     * nonzero.
     */
    public long lastDays;

    public LiveCountdownTimer(GameHost owner, long countdownMs, TextView daysLabel, TextView countdownLabel) {
        super(countdownMs, 1000L);
        this.owner = owner;
        this.daysLabel = daysLabel;
        this.countdownLabel = countdownLabel;
    }

    @Override
    public final void onFinish() {
        GameHost fragment = owner;
        if (fragment.enrollState == 1) {
            fragment.enrollState = 2;
            fragment.statusText.setText(fragment.getString(R.string.lets_start));
            fragment.statusText.setAlpha(1f);
            fragment.actionButton.setAlpha(0.8f);
        } else {
            fragment.statusText.setText("Ongoing...");
            fragment.statusText.setAlpha(.5f);
            // Removing the listener stops the button from acting at all; the state 1 branch keeps
            // it.
            fragment.actionButton.setOnClickListener(null);
            fragment.actionButton.setAlpha(.1f);
        }
        daysLabel.setVisibility(View.INVISIBLE);
        countdownLabel.setText(fragment.getString(R.string.on_live));
        countdownLabel.setTextColor(ContextCompat.getColor(fragment.context, R.color.red_1));
        fragment.countdownTimer = null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, shown as "In 1 days" and
        // "1:01:01".
        long sec = (millisUntilFinished / 1000L) % 60L;
        long min = (millisUntilFinished / 60000L) % 60L;
        long hour = (millisUntilFinished / 3600000L) % 24L;
        long day = Math.abs(millisUntilFinished / 86400000L);
        if (day != lastDays) {
            lastDays = day;
            String daysText = "In " + day + " days";
            daysLabel.setText(daysText);
        }
        String display = String.format(Locale.getDefault(), "%d:%02d:%02d", hour, min, sec);
        countdownLabel.setText(display);
    }
}
