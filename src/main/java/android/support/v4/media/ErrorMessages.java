package android.support.v4.media;

import app.net.ResultListener;

/** Reports a failure: the listener gets the code and the prefix followed by the exception's message. */
public final class ErrorMessages {
    public static void report(Exception e, StringBuilder prefix, ResultListener listener, int code) {
        // The prefix builder is appended to in place. A null message adds "null".
        listener.onError(code, prefix.append(e.getMessage()).toString());
    }
}
