// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package useragent;

import java.util.Set;

// Makes the user agent from the version entries.
public class VersionPublisher {
    public final Set<VersionEntry> entries;
    public final VersionRegistry registry;

    public VersionPublisher(Set<VersionEntry> entries, VersionRegistry registry) {
        this.entries = entries;
        this.registry = registry;
    }
}
