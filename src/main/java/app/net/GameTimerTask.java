/*
 * A single Runnable serves three delayed jobs, chosen by mode. Mode 0 starts a license check for a
 * WheelView, mode 1 clears a PuzzleView's moving flag, and any other value runs the repeating
 * HtmlGame timer.
 */
package app.net;

import android.os.Handler;
import android.view.KeyEvent;

import java.util.Random;

import org.mintsoft.mintlib.HtmlGame;

public final class GameTimerTask implements Runnable {
   public final int mode;
   public final KeyEvent.Callback target;

   public GameTimerTask(KeyEvent.Callback target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      KeyEvent.Callback target = this.target;
      switch(mode) {
      case 0: {
         WheelView wheel = (WheelView)target;
         ApiClient.verifyLicense(wheel.getContext(), new WheelSession(wheel));
         return;
      }
      case 1:
         ((PuzzleView)target).moving = false;
         return;
      default: {
         int flag = DeviceIds.flag;
         HtmlGame game = (HtmlGame)target;
         long elapsed = game.elapsed;
         // elapsed is the scheduled time in ms. Interval 7 turns 21000 into 28000, and if 30 s
         // have really passed the drift is 2000, so ticking goes on. A gap of 20 s or more either
         // way stops the timer.
         game.elapsed = game.interval * 1000L + elapsed;
         long drift = System.currentTimeMillis() - game.startTime - game.elapsed;
         Handler handler = game.handler;
         // keep ticking only while the wall clock agrees with the scheduled time
         if (drift < 20000L && drift > -20000L) {
            if (game.active) {
               game.playTime += (long)game.interval;
               game.active = false;
            }

            // Each reschedule draws a new interval of 5 to 14 seconds and stores it, so the next
            // tick advances elapsed by that amount.
            handler.postDelayed(this, (game.interval = new Random().nextInt(10) + 5) * 1000);
            if (flag == 0) {
               return;
            }
         }

         game.active = false;
         handler.removeCallbacks(this);
         return;
      }
      }
   }
}
