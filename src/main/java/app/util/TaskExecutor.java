/*
 * Runs Task objects on a shared scheduled thread pool and keeps a static list of named tasks that
 * have been scheduled but have not finished. schedule submits each task right away or after its
 * delay and stores the Future on named tasks. Task.run lets a task run at most once, then removes
 * it from the list. Both the adding and the removing hold the class lock.
 */
package app.util;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskExecutor {
    public static final ExecutorService executor;
    public static final ScheduledExecutorService scheduler;
    public static final ThreadLocal<String> threadTag;
    public static final ArrayList<Task> tasks;

    static {
        executor = Executors.newSingleThreadExecutor();
        // The pool size is twice the core count, for example 8 threads on a 4-core device.
        scheduler = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);
        tasks = new ArrayList<>();
        threadTag = new ThreadLocal<>();
    }

    public TaskExecutor() {
        super();
    }

    // Runs the task on the scheduler (after its delay when it has one);
    // named tasks are tracked until they finish.
    public static synchronized void schedule(Task task) {
        task.scheduled = true;
        int delay = task.delay;
        Executor target = scheduler;
        Future future;
        // The delay is in milliseconds; zero or a negative value submits the task for immediate
        // execution.
        if(delay > 0) {
            if(!(target instanceof ScheduledExecutorService)) {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
            future = ((ScheduledExecutorService) target).schedule(task, delay, TimeUnit.MILLISECONDS);
        } else if(target instanceof ExecutorService) {
            future = ((ExecutorService) target).submit(task);
        } else {
            target.execute(task);
            future = null;
        }

        // Unnamed tasks are not tracked, and their future is not stored.
        if(task.name != null) {
            task.future = future;
            tasks.add(task);
        }
    }

    /**
     * Subclasses put their work in execute; run wraps it so that the work happens once even if the
     * task is submitted twice.
     */
    public static abstract class Task implements Runnable {
        public String name;
        public int delay;
        public final AtomicBoolean started;
        public Future<?> future;
        public boolean scheduled;

        public Task(String name) {
            super();
            this.started = new AtomicBoolean();

            // An empty name is treated like null, so new Task("") is never tracked.
            if(!"".equals(name)) {
                this.name = name;
            }

        }

        @Override
        public final void run() {
            // getAndSet lets only the first caller through; any later run, even on another thread,
            // returns at once.
            if(this.started.getAndSet(true)) {
                return;
            }
            try {
                threadTag.set(null);
                execute();
            } finally {
                // The finally block removes the task from the list even when execute throws.
                this.unschedule();
            }

        }

        public abstract void execute();

        public final void unschedule() {
            if(this.name == null) {
                return;
            }

            threadTag.set(null);
            synchronized(TaskExecutor.class) {
                // Locks the class monitor, the same one the static synchronized schedule holds, so
                // adding and removing never interleave.
                TaskExecutor.tasks.remove(this);
            }

        }
    }
}
