package app.net;

/** What ApiClient.verifyLicense hands its answer to: 1 lets the request go on, any other code is an error. */
public interface ResultCallback {
    /**
     * Implementations send their request on 1, and pass any other code and message on to their
     * listener.
     */
    void onResult(int code, String message);
}
