package androidx.appcompat.widget;

import android.view.View;

/** The app's merged task, by kind: 11 shows the offer button once its rewarded ad is loaded. */
public final class ShowViewTask implements Runnable {
    public final Object target;
    public final int kind;

    public ShowViewTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind but 11 does nothing. For kind 11, target must be a View.
        if (kind == 11) ((View) target).setVisibility(View.VISIBLE);
    }
}
