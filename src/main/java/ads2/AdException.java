/*
 * Checked exception built from a message or a cause; the cause-and-int form always uses the
 * message "loadAd".
 */
package ads2;

public final class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }

    public AdException(Throwable cause) {
        super(cause);
    }

    public AdException(Throwable cause, int action) {
        super("loadAd", cause);
    }
}
