package app.net;

/** The owner that StringResponseHandler reports to: the listener that hears the server's message. */
public final class HtmlDownloadTask {
    public final ResultListener listener;

    /**
     * No request state is kept here, only the listener.
     */
    public HtmlDownloadTask(ResultListener listener) {
        this.listener = listener;
    }
}
