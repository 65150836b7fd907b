/*
 * Counts accepted calls in a sliding window, as timestamps taken from the config's clock.
 */
package app.limiter;

import java.util.ArrayDeque;

/** Lets at most maxCalls through in any windowMs. */
public class PrimaryLimiter {
    public final long windowMs;
    public final int maxCalls;
    public final LimiterConfig config;
    public final ArrayDeque<Long> calls = new ArrayDeque<>();

    public PrimaryLimiter(long windowMs, int maxCalls, LimiterConfig config) {
        this.windowMs = windowMs;
        this.maxCalls = maxCalls;
        this.config = config;
    }

    public synchronized boolean tryAcquire() {
        long now = config.now();
        // Drops stamps at least windowMs old: with windowMs 1000 and maxCalls 2, calls at 0 and
        // 400 pass, 900 is refused, and 1000 passes since the 0 stamp has aged out.
        while (!calls.isEmpty() && now - calls.peekFirst() >= windowMs)
            calls.pollFirst();
        // A refused call is not recorded.
        if (calls.size() >= maxCalls)
            return false;
        calls.addLast(now);
        return true;
    }
}
