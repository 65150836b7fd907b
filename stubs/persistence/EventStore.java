// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package persistence;

import events.DroppedEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import sessions.Session;

// The store of events waiting to be uploaded, kept in memory by session.
public class EventStore {
    // the store's settings: the stand-in has none to set
    public static final Object config = new Object();
    public final Map<Object, List<Object>> events = new HashMap<>();
    public final Map<String, Long> dropped = new HashMap<>();

    public interface Function {
        Object apply(Object source);
    }

    public interface CursorFunction<T, U> {
        U apply(T source);
    }

    // Counts one dropped event of a log source for its reason.
    public synchronized void markDropped(int id, DroppedEvent.Reason reason, String logSource) {
        dropped.merge(logSource + "/" + reason, 1L, Long::sum);
    }

    public synchronized void markSent(Iterable<?> sent) {
        for (Object event : sent) {
            for (List<Object> list : events.values()) {
                list.remove(event);
            }
        }
    }

    public synchronized List<Object> loadEvents(Session session) {
        List<Object> list = events.get(session);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
