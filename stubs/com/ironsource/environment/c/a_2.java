package com.ironsource.environment.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the ironSource SDK's device-data store (an R8 name): the values collected, by key, and whether
 * a collection is still running.
 */
public class a_2 {
    public final AtomicBoolean b = new AtomicBoolean();
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public void a(String key, Object value) {
        values.put(key, value);
    }
}
