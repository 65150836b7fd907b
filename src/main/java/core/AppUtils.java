package core;

import android.util.Log;

import model.OfferType;

/** Reports a reply the SDK could not read (the "we've been notified" beacon) to the log. */
public final class AppUtils {

    public static AppUtils instance;

    public static AppUtils getInstance() {
        if (instance == null)
            instance = new AppUtils();
        return instance;
    }

    public final void report(OfferType type, String url, String body) {
        // Only logs: type, url and body on one line at warning level.
        Log.w("OfferWall", type + " " + url + ": " + body);
    }
}
