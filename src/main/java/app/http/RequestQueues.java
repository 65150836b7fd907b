package app.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue, made on first use. */
public final class RequestQueues {
    public static RequestQueue queue;

    /**
     * Synchronized so two first callers cannot each build a queue.
     */
    public static synchronized RequestQueue get(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }
}
