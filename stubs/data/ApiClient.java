// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package data;

// The event store under another name: the members its cursor readers use.
public class ApiClient {
    public interface Function {
        Object apply(Object source);
    }

    // One stored event metadata entry; equal names and values make equal entries.
    public record Entry(String name, String value) {
    }
}
