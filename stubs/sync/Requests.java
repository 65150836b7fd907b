// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package sync;

public final class Requests {
    public interface Callback {
        Object execute();
    }
}
