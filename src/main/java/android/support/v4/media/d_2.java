package android.support.v4.media;

import app.net.ResultListener;

/** An R8-outlined error report: the listener gets the code and the prefix followed by the exception's message. */
public final class d_2 {
    public static void l(Exception e, StringBuilder prefix, ResultListener listener, int code) {
        listener.onError(code, prefix.append(e.getMessage()).toString());
    }
}
