/*
 * Checks the target's type to pick which callback receives the Volley failure.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.JsonCallback;
import app.net.ResultCallback;
import app.net.ResultListener;

/** Hands a failed request on to its owner as code -9, which the screens answer with a retry dialog. */
public final class ErrorListenerAdapter implements Response.ErrorListener {
    public final Object target;
    public final int mode;

    public ErrorListenerAdapter(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Prefixing "" turns a missing message into "null".
        String message = "" + error.getMessage();
        // The checks run in order and only the first match is called: AnswerRequest is both a
        // JsonCallback and a ResultCallback, so it gets onError; a target of none of these types
        // hears nothing.
        if (target instanceof JsonCallback)
            ((JsonCallback) target).onError(-9, message);
        else if (target instanceof ResultCallback)
            ((ResultCallback) target).onResult(-9, message);
        else if (target instanceof ResultListener)
            ((ResultListener) target).onError(-9, message);
    }
}
