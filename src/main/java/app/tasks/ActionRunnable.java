package app.tasks;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroren.ckr.games.QuizCat;
import com.zalroren.ckr.sdkoffers.applovin;

/**
 * A task that a screen posts, by kind: 13 shows QuizCat's score and rank, 17 starts the offer
 * button's image when it animates, 18 gives up on the applovin screen when no ad was shown.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                QuizCat quizCat = (QuizCat) target;
                quizCat.scoreView.setText(String.valueOf(quizCat.score));
                quizCat.rankView.setText(String.valueOf(quizCat.rank));
                return;
            case 17:
                Drawable image = ((FloatingActionButton) target).getDrawable();
                // A drawable that cannot animate is left as it is.
                if (image instanceof Animatable) ((Animatable) image).start();
                return;
            // Every kind other than 13 and 17 lands here, so its target must be an applovin screen
            // or the cast throws.
            default:
                applovin activity = (applovin) target;
                // Once an ad has shown this does nothing. Otherwise the dialog closes and the
                // screen finishes.
                if (!activity.adShown) {
                    activity.progressDialog.dismiss();
                    activity.finish();
                }
        }
    }
}
