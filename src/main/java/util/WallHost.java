package util;

import android.app.Activity;

/** Keeps the activity the wall was shown from; mode 0 is the only mode the code uses. */
public final class WallHost {

    /**
     * Set only by prepare; this class never changes mode from its default of 0.
     */
    public static Activity activity;
    public static int mode;

    public static void prepare(Activity host) {
        activity = host;
    }
}
