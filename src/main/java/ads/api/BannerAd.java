/*
 * Banner placement built on ManagedAd with a static per-unit map; onReady does nothing and isReady
 * returns false, so ManagedAd's onClick and trackImpression schedule no work for it.
 */
package ads.api;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

import listeners.AdEventListener;
import ly.persona.sdk.AdSdk;

public final class BannerAd
  extends ManagedAd<BannerAd, AdEventListener> {

  public static final HashMap<String, BannerAd> instances = new HashMap<>();

  @VisibleForTesting
  public BannerAd() {}


    @Override
    public void onReady() {}

  @Override
  public boolean isReady() {

    AdSdk.isInitialized();

    return false;
  }

  @Override
  public String getUrl() {
      return null;
  }
}
