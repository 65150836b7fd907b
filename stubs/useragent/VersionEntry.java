// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package useragent;

// One library's name and version in the user agent.
public class VersionEntry {
    public String name;
    public String version;
}
