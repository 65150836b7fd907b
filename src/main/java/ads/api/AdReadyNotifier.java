/*
 * Posted to the main looper by RewardTask, it calls onReady only when a listener is set;
 * throwables are printed and not rethrown.
 */
package ads.api;

public final class AdReadyNotifier
  implements Runnable {

  public final ManagedAd ad;

  public AdReadyNotifier(final ManagedAd ad) {

    this.ad = ad;
  }

  @Override
  public void run() {

    try {

        if (ad.listener != null) {

            ad.onReady();
        }
    }
    catch (final Throwable e) {

            e.printStackTrace();
    }
  }
}
