package ads.api;

import ads2.AdException;
import listeners.AdEventListener;

/**
 * Notifies ad callback about error in the UI thread.
 */
public final class ErrorNotifier
  implements Runnable {

  public final Throwable error;
  public final AdBase owner;

  public ErrorNotifier(final AdBase owner, final AdException error) {

    this.owner = owner;
    this.error = error;
  }


  @Override
  public void run() {

    // Read once here: the listener may have been cleared since reportError posted this.
    final AdEventListener listener = owner.listener;
    if (listener != null) listener.onError(error);
  }
}
