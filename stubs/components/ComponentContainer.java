// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package components;

import java.util.Set;

// The container that components are made from.
public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> type);
}
