package app.limiter;

/** The second stage of ApiClient.initNetwork's pipeline, with a window of its own. */
public class SecondaryLimiter extends PrimaryLimiter {
    /**
     * Only the constructor is restated. Limiting is inherited unchanged from PrimaryLimiter.
     */
    public SecondaryLimiter(long windowMs, int maxCalls, LimiterConfig config) {
        super(windowMs, maxCalls, config);
    }
}
