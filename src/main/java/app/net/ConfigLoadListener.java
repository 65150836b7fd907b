package app.net;

/** The target of an offer feed's callback: the listener that gets the parsed list. */
public final class ConfigLoadListener {
    public final ResultListener delegate;

    /**
     * Holds only the delegate; the callback reads it directly.
     */
    public ConfigLoadListener(ResultListener delegate) {
        this.delegate = delegate;
    }
}
