package app.net;

/** The value that ParamsRequest sends as its only parameter. */
public final class RequestData {
    /**
     * Set once in the constructor and never changed.
     */
    public final String value;

    public RequestData(String value) {
        this.value = value;
    }
}
