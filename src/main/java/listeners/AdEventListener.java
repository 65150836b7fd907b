package listeners;

/**
 * Callbacks of an ad placement, called on the main thread.
 */
public interface AdEventListener {

    void onLoadStarted();

    void onLoaded();

    void onReady();

    /**
     * The Throwable lets both exceptions and errors be passed.
     */
    void onError(Throwable error);
}
