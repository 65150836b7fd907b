// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package useragent;

// The one registry of the versions that are known.
public class VersionRegistry {
    public static VersionRegistry instance;
}
