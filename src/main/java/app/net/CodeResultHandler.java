package app.net;

/** Gets the code that ApiClient.initNetwork ends with. */
public interface CodeResultHandler {
    /**
     * Implementations receive only the code, with no message.
     */
    void onResult(int code);
}
