// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package n1;

public final class a_2 {
    // The priority stored as a number: 0 (default), 1 (very low) or 2 (highest).
    public static int b(int value) {
        if (value < 0 || value > 2) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return value;
    }
}
