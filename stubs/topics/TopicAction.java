// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package topics;

// A subscribe ("S") or unsubscribe ("U") for one topic.
public class TopicAction {
    public final String serialized;

    public TopicAction(String operation, String topic) {
        serialized = operation + " " + topic;
    }
}
