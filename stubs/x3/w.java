// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package x3;

// The container that components are made from.
public interface w {
}
