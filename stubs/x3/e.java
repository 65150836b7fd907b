// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package x3;

// Makes one component from the container.
public interface e {
    Object a(w container);
}
