// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package bridges;

import persistence.EventStore;

public class Bridge {
    public EventStore eventStore = new EventStore();
}
