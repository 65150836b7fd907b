package tasks;

import android.app.Activity;
import android.widget.Toast;

/** Shows a message as a toast on the UI thread (kind 9 is the only kind the code uses). */
public final class MessageRunnable implements Runnable {

    public final Activity activity;
    public final String message;
    public final int kind;

    public MessageRunnable(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    /**
     * Toast.show needs a looper thread, so post this to the UI thread; kind does not change what
     * is shown.
     */
    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
