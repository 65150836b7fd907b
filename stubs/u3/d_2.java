// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package u3;

import com.google.android.gms.tasks.Task;
import g3.e;

// A token request: its time as a decimal string and where it is sent.
public class d_2 {
    public String a;
    public a_2 b;

    public interface a_2 {
        Task<?> a(e request);
    }
}
