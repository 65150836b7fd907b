package app.net;

import android.content.Context;

/** Runs SecurePrefs' action for a flagged network before the request goes out. */
public final class OfflineHandler {
    /**
     * The action runs at once on the calling thread.
     */
    public static void handle(Context context, Runnable action) {
        action.run();
    }
}
