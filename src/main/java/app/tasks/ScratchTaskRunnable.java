package app.tasks;

import com.zalroren.ckr.games.Tournament;

/** A task that a screen posts, by kind: 10 asks the tournament for its question again. */
public final class ScratchTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScratchTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 10 does nothing. Kind 10 needs a Tournament target.
        switch (kind) {
            case 10:
                ((Tournament) target).loadQuestion();
                return;
        }
    }
}
