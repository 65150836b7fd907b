// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package events;

public class DroppedEvent {
    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
