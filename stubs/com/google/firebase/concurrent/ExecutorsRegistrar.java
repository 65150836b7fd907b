// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class ExecutorsRegistrar {
    private static ScheduledExecutorService executor;

    // The one shared scheduled executor, made on first use.
    public static final Supplier<ScheduledExecutorService> b = () -> {
        synchronized (ExecutorsRegistrar.class) {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            return executor;
        }
    };
}
