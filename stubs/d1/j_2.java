// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package d1;

// Where events go: a backend, its extras and a priority.
public class j_2 {
    public final String backendName;
    public final byte[] extras;
    public final int priority;

    j_2(String backendName, byte[] extras, int priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static final class a_2 {
        public String backendName;
        public byte[] b;
        public int priority;

        public a_2 b(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public a_2 c(int priority) {
            this.priority = priority;
            return this;
        }

        public j_2 a() {
            return new s(backendName, b, priority);
        }
    }
}
