// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package d1;

public final class s extends j_2 {
    s(String backendName, byte[] extras, int priority) {
        super(backendName, extras, priority);
    }

    public static j_2.a_2 a() {
        return new j_2.a_2();
    }
}
