/*
 * Offer wall placement that keeps one instance per ad unit id. It builds the wall's web address
 * from the unit id, user id, advertising id and device country; readiness depends only on SDK
 * initialization and a non-empty unit id.
 */
package ads.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.ConcurrentHashMap;

import endpoints.UrlBuilder;
import listeners.AdEventListener;
import logging.Logger;
import ly.persona.sdk.AdSdk;
import ads2.Params;

public final class OfferWallAd
  extends AdBase<OfferWallAd, AdEventListener> {

  public static final ConcurrentHashMap<String, OfferWallAd> instances = new ConcurrentHashMap<>();

  /**
   * <p>
   * Use {@link #getInstance(String)}.
   * </p>
   */
  @VisibleForTesting
  public OfferWallAd() {}


  /**
   * This method should be called to get an instance of an {@link OfferWallAd}.
   *
   * @param  adUnitId the ad unit code
   * @return          an instance of the {@link OfferWallAd}.
   */
  public static OfferWallAd getInstance(@NonNull String adUnitId) {

    // A null id is stored under the empty key, so every null caller shares one instance.
    if (adUnitId == null) {
        adUnitId = "";
    }

    // First lookup skips the lock; the map is concurrent, so it is safe beside a put.
    OfferWallAd ad = instances.containsKey(adUnitId) ? instances.get(adUnitId) : null;

    if (ad == null) {

        synchronized (OfferWallAd.class) {

            // Checked again under the lock, so two threads that both missed the first lookup
            // create only one instance.
            if (instances.containsKey(adUnitId)) {

                ad = instances.get(adUnitId);
            }

            if (ad == null) {

                ad = new OfferWallAd();
                ad.adUnitId = adUnitId;

                instances.put(adUnitId, ad);
            }
        }
    }

    return ad;
  }


  @Override
  public String getUrl() {

    final ApiRequest request = new WidgetApiRequest();
    final Params<String, Object> urlParams = new Params<>();

    // If a lookup here throws, the parameters added before it are kept and the address is still
    // built.
    try {

        final DeviceInfo deviceInfo = AdSdk.deviceInfo;

        urlParams.put("appid",      adUnitId);
        urlParams.put("userid",     deviceInfo.getUserId());
        urlParams.put("google_aid", deviceInfo.googleAdId);

        String countryCode;

        try {

            countryCode = AdSdk.appContext.getResources()
                                      .getConfiguration().locale
                                      .getCountry();
        }
        catch (final Exception e) {

            e.printStackTrace();

            // A failed lookup sends an empty locale rather than dropping the parameter.
            countryCode = "";
        }

        urlParams.put("locale", countryCode);
    }
    catch (final Throwable e) {

        e.printStackTrace();
    }

    request.urlParams = urlParams;

    // The address is the base URL, then the widget path, then the encoded query. Only null values
    // are left out, so an empty google_aid still appears as google_aid=.
    final String url = UrlBuilder.getBaseUrl(4) + request.url + request.buildQueryString();

    Logger.info("OfferWallAd", url);

    return url;
  }


  @Override
  public boolean isReady() {

    return (ly.persona.sdk.AdSdk.isInitialized() && !TextUtils.isEmpty(adUnitId));
  }
}
