// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package store;

// The store's upload metrics and the clock that stamps them.
public class MetricsStore {
    public interface Listener {
        Object apply(Object source);
    }

    public interface Clock {
        long getTime();
    }

    public Clock clock = System::currentTimeMillis;
}
