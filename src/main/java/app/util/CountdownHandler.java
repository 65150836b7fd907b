/*
 * Drives a CountdownTimer through Android Handler messages. Each message recomputes the time left
 * from the timer's elapsed-realtime deadline, so late messages do not make the countdown drift.
 * Above one second it writes the whole seconds left to a CampaignPlayableActivity's countdown text
 * and progress bar and then posts the next tick. Under one second it posts one message for the
 * exact remainder, and at zero or below it calls onFinish.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import ly.persona.sdk.CampaignPlayableActivity;

// Ticks the timer once a second, updating the activity's countdown readout,
// and calls onFinish when the end time is reached.
public final class CountdownHandler extends Handler {
    public final CountdownTimer timer;

    public CountdownHandler(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the timer is cancelled, no further message is posted and the chain ends.
        synchronized(timer) {
            if (!timer.cancelled) {
                long remaining = timer.stopTimeInFuture - SystemClock.elapsedRealtime();
                if (remaining <= 0L) {
                    timer.onFinish();
                } else {
                    if (remaining < 1000L) {
                        sendMessageDelayed(obtainMessage(1), remaining);
                    } else {
                        long tickStart = SystemClock.elapsedRealtime();
                        // The cast requires every timer handled here to be a CloseCountdownTimer;
                        // any other subclass throws ClassCastException.
                        CampaignPlayableActivity.CloseCountdownTimer countdown = (CampaignPlayableActivity.CloseCountdownTimer) timer;
                        // Integer division floors, so 4500 ms left shows 4.
                        int seconds = (int)(remaining / 1000L);
                        CampaignPlayableActivity activity = countdown.activity;
                        activity.countdownView.setText(String.valueOf(seconds));
                        activity.progressView.setProgress(seconds);
                        // The next tick aims one second after tickStart, minus the time the UI
                        // update took. Example: when the update takes 2300 ms, the delay goes
                        // -1300, then -300, then 700 ms.
                        long delay;
                        // skip ticks that were already missed
                        for(delay = 1000L + tickStart - SystemClock.elapsedRealtime(); delay < 0L; delay += 1000L) {
                        }

                        // A paused timer posts no next tick, so the readout stays on its current
                        // value.
                        if (!timer.paused) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            }

        }
    }
}
