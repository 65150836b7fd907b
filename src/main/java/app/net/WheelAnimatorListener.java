/*
 * Drives a wheel spin through animator callbacks, with all state kept on the WheelView. Each
 * animation end restarts a long linear spin while spinning and no stop is requested. A stop
 * request seen at an animation start marks that run as the final spin. When that run ends, the
 * spin flags are reset and the result map is pushed into the Wheel screen and Home. A Confetti
 * screen chosen by the card label is then opened, and the winning segment is highlighted.
 */
package app.net;

import android.animation.Animator;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.zalroren.ckr.Home;
import com.zalroren.ckr.R;
import com.zalroren.ckr.games.Wheel;
import com.zalroren.ckr.helper.Confetti;

import java.util.HashMap;

public final class WheelAnimatorListener implements Animator.AnimatorListener {
    public final WheelView view;

    public WheelAnimatorListener(WheelView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WheelView currentView = this.view;
        // Ends that arrive after a spin has been reset do nothing.
        if (!currentView.isSpinning)
            return;
        // keep the wheel turning until a stop has been requested
        if (!currentView.stopRequested)
            currentView.animator.setInterpolator(new LinearInterpolator()).setDuration(16000L).rotationBy(7200).start();
        // finalSpin is set only in onAnimationStart, so the result appears when the run that
        // started after the stop request ends.
        if (currentView.finalSpin) {
            currentView.isSpinning = false;
            currentView.stopRequested = false;
            currentView.finalSpin = false;
            WheelListener wheelListener = currentView.listener;
            // Without a listener the flags are still reset, but no result is shown and no segment
            // is highlighted.
            if (wheelListener != null) {
                HashMap<String, String> result = currentView.result;
                Wheel.WheelResultListener listener = (Wheel.WheelResultListener) wheelListener;
                String balance = result.get("balance");
                listener.wheel.balanceView.setText(balance);
                Home.balance = balance;
                Wheel wheel = listener.wheel;
                // Integer.parseInt throws NumberFormatException if "free" or "played" is missing
                // or not numeric.
                wheel.freeCount = Integer.parseInt(result.get("free"));
                wheel.playedCount = Integer.parseInt(result.get("played"));
                // Shows (multiplier - freeCount) * spinCost when freeCount <= multiplier,
                // otherwise 0. For example, multiplier 5, freeCount 2 and spinCost 10 give 30.
                wheel.requireView.setText(String.valueOf((wheel.freeCount <= wheel.multiplier ? wheel.multiplier - wheel.freeCount : 0) * wheel.spinCost));
                wheel.label = result.get("card");
                if (wheel.label != null) {
                    if (wheel.label.equals("")) {
                        Intent intent = new Intent(wheel, Confetti.class);
                        intent.putExtra("text", result.get("message"));
                        intent.putExtra("icon", R.drawable.icon_free);
                        wheel.startActivity(intent);
                        wheel.label = null;
                    } else if (wheel.label.equals("")) {
                        Intent intent = new Intent(wheel, Confetti.class);
                        intent.putExtra("text", result.get("message"));
                        intent.putExtra("icon", R.drawable.icon_coin);
                        wheel.startActivity(intent);
                        wheel.label = null;
                    } else if (wheel.label.startsWith("")) {
                        Intent intent = new Intent(wheel, Confetti.class);
                        intent.putExtra("text", result.get("message"));
                        intent.putExtra("icon", R.drawable.icon_card);
                        intent.putExtra("code", 11);
                        intent.putExtra("btn_text", wheel.getString(R.string.check_card));
                        // Card results go through resultLauncher with code 11 or 12 so the Wheel
                        // receives a result back, and the label is kept. The first two branches
                        // start the activity directly and clear the label.
                        wheel.resultLauncher.launch(intent);
                    } else {
                        Intent intent = new Intent(wheel, Confetti.class);
                        intent.putExtra("text", result.get("message"));
                        intent.putExtra("icon", R.drawable.icon_card);
                        intent.putExtra("code", 12);
                        intent.putExtra("btn_text", wheel.getString(R.string.check_card));
                        wheel.resultLauncher.launch(intent);
                    }
                }
                currentView.clearAnimation();
                // Subtracts one from winningPosition, so position 3 highlights index 2.
                currentView.highlightIndex = currentView.winningPosition - 1;
                currentView.invalidate();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        WheelView currentView = this.view;
        // Clears the previous result's highlight as soon as a new run starts.
        if (currentView.highlightIndex != -1) {
            currentView.highlightIndex = -1;
            currentView.invalidate();
        }
        if (currentView.stopRequested)
            currentView.finalSpin = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
