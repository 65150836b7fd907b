package app.limiter;

/** The clock a limiter counts its window on. */
public class LimiterConfig {
    public long now() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // windows are not skewed by clock adjustments.
        return android.os.SystemClock.elapsedRealtime();
    }
}
