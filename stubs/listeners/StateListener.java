// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package listeners;

public interface StateListener {
    void onChanged();
}
