// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package topics;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

// The requests in flight by key, so that one key is asked for once at a time.
public class RequestDeduper {
    public final Map<String, Task<?>> pending = new HashMap<>();
}
