// Stand-in for the Fyber offerwall SDK (not served): only the members sdkoffers/fyber.java calls.
package offerwall;

public class OfferwallError {
    public final String message;

    public OfferwallError(String message) {
        this.message = message;
    }
}
