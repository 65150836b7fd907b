// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package guard;

public final class SyncGuard {
    public interface GuardedBlock<T> {
        T execute();
    }
}
