// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package app.tasks;

import scheduling.Scheduler;
import tokens.TaskResult;

// Work that the token scheduler hands to its executor; kind 8 keeps the new token as the current one.
public class MultiTaskRunnable implements Runnable {
    private final Scheduler scheduler;
    private final TaskResult token;
    private final int kind;

    public MultiTaskRunnable(Scheduler scheduler, TaskResult token, int kind) {
        this.scheduler = scheduler;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            scheduler.token = token;
        }
    }
}
