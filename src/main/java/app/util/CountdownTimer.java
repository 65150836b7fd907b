package app.util;

public abstract class CountdownTimer {
    public long duration;
    /**
     * endTime is on the SystemClock.elapsedRealtime clock.
     */
    public long endTime;
    public long lastTick;
    public boolean paused = false;
    public boolean finished = false;
    public final CountdownHandler handler = new CountdownHandler(this);

    public abstract void onFinish();
}
