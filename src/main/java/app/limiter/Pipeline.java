package app.limiter;

import android.content.Context;

import app.net.CodeResultHandler;

/** Passes a start through both limiters in turn: 1 when both let it through, else 0. */
public class Pipeline {
    public final PrimaryLimiter first;
    public final SecondaryLimiter second;

    public Pipeline(PrimaryLimiter first, SecondaryLimiter second) {
        this.first = first;
        this.second = second;
    }

    public void start(Context context, CodeResultHandler callback) {
        // && short-circuits, so the second limiter records a call only after the first has let it
        // through.
        callback.onResult(first.tryAcquire() && second.tryAcquire() ? 1 : 0);
    }
}
