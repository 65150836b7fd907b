// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers and Settings call. There is no messaging server here: topics are kept on the device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // Already complete; Firebase's task completes only once the server has answered.
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
    public static com.google.firebase.messaging.a_2 n;
    public final App a = new App();
    public final a_2 g = new a_2(this);

    // The app's own setting for data collection.
    public static final class App {
        public boolean dataCollectionDefaultEnabled = true;

        public boolean j() {
            return dataCollectionDefaultEnabled;
        }
    }

    // Whether messaging starts by itself: c is the app's explicit setting, null when it gave none.
    public static final class a_2 {
        public final FirebaseMessaging this$0;
        public Boolean c;
        public boolean initialized;

        a_2(FirebaseMessaging messaging) {
            this$0 = messaging;
        }

        public synchronized void a() {
            initialized = true;
        }
    }
}
