/*
 * Advances one column of flipping images on each run. It sets that column's ViewFlipper animations
 * for the current step, calls showNext and reposts itself through the shared Handler, with
 * itemStates[column] counting the steps. All columns share WinFlipper state. flipper.index counts
 * the columns that have finished, and clearing running or setting stopped ends the chain.
 */
package app.net;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public final class FlipAnimationTask implements Runnable {
   public final WinFlipper flipper;
   public final int column;

   public FlipAnimationTask(WinFlipper flipper, int column) {
      this.flipper = flipper;
      this.column = column;
   }

   @Override
   public final void run() {
      WinFlipper flipper = this.flipper;
      // After running is cleared, any column's pending post returns here without flipping or
      // reposting.
      if (!flipper.running) {
         return;
      }
      int flag = DeviceIds.flag;
      int[] states = flipper.itemStates;
      int column = this.column;
      int state = states[column];
      int duration = flipper.duration;
      // With duration 1000, step 0 animates for 1000 ms and later steps for 230 ms. 7 ms is taken
      // off before posting, so the next run follows after 993 or 223 ms.
      int shortDuration = (int)((float)duration * 0.23F);
      ArrayList<ViewFlipper> flippers = flipper.flippers;

      setup: {
         if (state == 0) {
            // The incoming child slides down from one parent height above into place, while the
            // outgoing child slides down out of view.
            Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
            inAnimation.setInterpolator(flipper.flipInterpolator);
            outAnimation.setInterpolator(flipper.flipInterpolator);
            long millis = (long)duration;
            inAnimation.setDuration(millis);
            outAnimation.setDuration(millis);
            flippers.get(column).clearAnimation();
            flippers.get(column).setInAnimation(inAnimation);
            flippers.get(column).setOutAnimation(outAnimation);
            if (flag == 0) {
               break setup;
            }
         } else {
            // States above 1 that are not the final step keep the animations already set on the
            // flipper and only take the short delay.
            duration = shortDuration;
         }

         if (state == 1) {
            Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
            inAnimation.setInterpolator(flipper.slideInterpolator);
            outAnimation.setInterpolator(flipper.slideInterpolator);
            long millis = (long)duration;
            inAnimation.setDuration(millis);
            outAnimation.setDuration(millis);
            flippers.get(column).clearAnimation();
            flippers.get(column).setInAnimation(inAnimation);
            flippers.get(column).setOutAnimation(outAnimation);
            // paused lets only the first column that reaches state 1 start the license check, and
            // nothing here sets it back.
            if (!flipper.paused) {
               flipper.paused = true;
               SlotSpinRequest request = new SlotSpinRequest(flipper);
               ApiClient.verifyLicense(flipper.context, request);
            }
            if (flag == 0) {
               break setup;
            }
         }

         if (state == flipper.currentIndex - 1) {
            Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F);
            // The final step runs at 60% of the base duration: 600 ms for 1000, reposted after 593
            // ms.
            duration = (int)((float)flipper.duration * 0.6F);
            inAnimation.setInterpolator(flipper.alphaInterpolator);
            outAnimation.setInterpolator(flipper.alphaInterpolator);
            long millis = (long)duration;
            inAnimation.setDuration(millis);
            outAnimation.setDuration(millis);
            // The first column to reach its final step sets useOffset for every column, based on
            // whether the first flipper currently shows child 0.
            if (++flipper.index == 1) {
               flipper.useOffset = flippers.get(0).getDisplayedChild() == 0;
            }

            fill: {
               if (flipper.useOffset) {
                  // A column's views sit itemCount apart. With itemCount 5, pageOffset 3 and
                  // column 2, the items are 2, 7 and 12. With useOffset, the images go to views
                  // 17, 22 and 27, while extraIds is still read at 2, 7 and 12.
                  int offset = flipper.itemCount * flipper.pageOffset;
                  int row = 0;
                  while(row < flipper.pageOffset) {
                     int item = flipper.itemCount * row + column;
                     flipper.imageViews.get(item + offset).setImageResource(flipper.integerList.get(flipper.extraIds[item]).intValue());
                     ++row;
                     if (flag != 0) {
                        break;
                     }
                  }
                  if (flag == 0) {
                     break fill;
                  }
               }

               int row = 0;
               while(row < flipper.pageOffset) {
                  int item = flipper.itemCount * row + column;
                  flipper.imageViews.get(item).setImageResource(flipper.integerList.get(flipper.extraIds[item]).intValue());
                  ++row;
                  if (flag != 0) {
                     break;
                  }
               }
            }

            // When index reaches itemCount, running is cleared so no further steps run, and
            // flipCallback is attached to this last out animation.
            if (flipper.index == flipper.itemCount) {
               flipper.running = false;
               outAnimation.setAnimationListener(flipper.flipCallback);
            }

            flippers.get(column).clearAnimation();
            flippers.get(column).setInAnimation(inAnimation);
            flippers.get(column).setOutAnimation(outAnimation);
         }
      }

      // A stopped flipper clears this column's animation and neither posts nor flips again.
      if (flipper.stopped) {
         flippers.get(column).clearAnimation();
         if (flag == 0) {
            return;
         }
      }

      Handler handler = flipper.handler;
      Runnable runnable = flipper.runnables.get(column);
      duration -= 7;
      handler.postDelayed(runnable, (long)duration);
      flippers.get(column).showNext();
      flipper.itemStates[column]++;
   }
}
