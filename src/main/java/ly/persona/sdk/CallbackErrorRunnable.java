/*
 * Carries an init listener and its error so AdSdk can post delivery of onError to a main-thread
 * Handler.
 */
package ly.persona.sdk;

import ads2.AdException;

public final class CallbackErrorRunnable implements Runnable {
    public final AdSdk.InitListener listener;
    public final Throwable error;

    public CallbackErrorRunnable(final AdSdk.InitListener listener, final AdException error)
    {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        listener.onError(error);
    }
}
