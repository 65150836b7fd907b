// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package tokens;

// A token as the listeners get it.
public interface TaskResult {
    String getToken();
}
