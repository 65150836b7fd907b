package ads.api;

import ads2.AdException;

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

    // Throws if listener was cleared after posting, since reportError checked it earlier.
    owner.listener.onError(error);
  }
}
