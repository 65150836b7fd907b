package app.callbacks;

import app.net.ConfigLoadListener;

/** An offer feed's callback: its target gets the list, and a failure as an error. */
public final class Callback {
    public final Object target;

    public Callback(Object target) {
        this.target = target;
    }

    /**
     * target must be a ConfigLoadListener. The failure reaches its delegate with code 0.
     */
    public void fail(String message) {
        ((ConfigLoadListener) target).delegate.onError(0, message);
    }
}
