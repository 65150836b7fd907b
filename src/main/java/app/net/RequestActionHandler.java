/*
 * Runs as a Runnable and removes the entry SecurePrefs keeps under the given key for the given
 * context.
 */
package app.net;

import android.content.Context;

/** Drops what SecurePrefs keeps under the request's key. */
public final class RequestActionHandler implements Runnable {
    public final String key;
    public final Context context;

    public RequestActionHandler(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    @Override
    public void run() {
        // Only this one key is removed; other stored values stay.
        SecurePrefs.removePref(context, key);
    }
}
