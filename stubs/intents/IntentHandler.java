// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package intents;

import android.content.Intent;

public final class IntentHandler {
    // Ends the handling of a message intent: the stand-in holds no wake lock for it, so nothing is released.
    public static void finish(Intent intent) {
    }
}
