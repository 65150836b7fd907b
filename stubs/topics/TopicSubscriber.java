// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package topics;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Queues topic actions and completes their tasks as they are synced.
public class TopicSubscriber {
    public final Store store = new Store();
    private final Map<String, List<TaskCompletionSource<Void>>> pending = new HashMap<>();

    public static final class Store {
        public final ArrayDeque<String> queue = new ArrayDeque<>();
    }

    public void enqueue(TopicAction action, TaskCompletionSource<Void> task) {
        synchronized (pending) {
            pending.computeIfAbsent(action.serialized, key -> new ArrayList<>()).add(task);
        }
    }

    // There is no messaging server to sync with, so each queued action is taken as done.
    public void syncIfNeeded() {
        while (true) {
            String action;
            synchronized (store) {
                action = store.queue.poll();
            }
            if (action == null) {
                return;
            }
            List<TaskCompletionSource<Void>> tasks;
            synchronized (pending) {
                tasks = pending.remove(action);
            }
            if (tasks != null) {
                for (TaskCompletionSource<Void> task : tasks) {
                    task.trySetResult(null);
                }
            }
        }
    }
}
