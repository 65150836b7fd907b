// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package remote;

public final class RemoteStatus {
    public static final RemoteStatus instance = new RemoteStatus();
}
