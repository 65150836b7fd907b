package errors;

/** The offerwall SDK's error: a message and a code (2 = cleartext refused, 3 = request failed). */
public class AppException extends Exception {

    public final int code;

    public AppException(String message, int code) {
        super(message);
        // The code is fixed at construction for catch sites to read.
        this.code = code;
    }
}
