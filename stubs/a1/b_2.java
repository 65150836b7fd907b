// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package a1;

// The encoding of an event's payload.
public final class b_2 {
}
