package app.net;

/** Hands the code of ApiClient.initNetwork's pipeline on to the caller's handler. */
public final class InitCallback implements CodeResultHandler {
    public final CodeResultHandler listener;

    public InitCallback(CodeResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int code) {
        // Passes the code through unchanged.
        listener.onResult(code);
    }
}
