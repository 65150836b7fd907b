package app.util;

/**
 * Holds the state that CountdownHandler reads: the deadline, the pause and cancel flags, and a
 * handler built around this timer. Subclasses supply onFinish, which runs when the deadline
 * passes.
 */
public abstract class CountdownTimer {
    public long millisInFuture;
    /**
     * stopTimeInFuture is on the SystemClock.elapsedRealtime clock.
     */
    public long stopTimeInFuture;
    public long remainingMillis;
    public boolean paused = false;
    public boolean cancelled = false;
    public final CountdownHandler handler = new CountdownHandler(this);

    public abstract void onFinish();
}
