// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package encoders;

public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
