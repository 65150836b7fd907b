// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package store;

// A unit of work on the event store.
public interface StoreTask {
    Object perform();
}
