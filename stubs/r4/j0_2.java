// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package r4;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class j0_2 {
    // A request to the messaging service and the task that its end completes.
    public static final class a_2 {
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
    }
}
