package ads.api;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.TaskExecutor;
import listeners.AdEventListener;
import ly.persona.sdk.AdPlacement;
import ly.persona.sdk.CampaignResponse;

/**
 * App wall placement; readiness depends only on SDK initialization and a non-empty unit id,
 * not on loaded content.
 */
public final class AppWallAd
  extends ManagedAd<AppWallAd, AdEventListener> {

  public static final HashMap<String, AppWallAd> instances = new HashMap<>();

  @VisibleForTesting
  public AppWallAd() {}


  @Override
  public boolean isReady() {

    // An empty or null adUnitId always makes this false, even after initialization.
    return (ly.persona.sdk.AdSdk.isInitialized() && !TextUtils.isEmpty(adUnitId));
  }
  @Override
  public String getUrl() {
    return null;
  }

  /**
   * One instance per ad unit id, like OfferWallAd's.
   */
  public static synchronized AppWallAd getInstance(String adUnitId) {
    // A null id is stored under the same key as the empty id, so both share one instance, which
    // never reports ready.
    if (adUnitId == null) adUnitId = "";
    // Synchronized, so two threads asking for the same new id get one instance.
    AppWallAd ad = instances.get(adUnitId);
    if (ad == null) {
      ad = new AppWallAd();
      ad.adUnitId = adUnitId;
      instances.put(adUnitId, ad);
    }
    return ad;
  }

  public String html;

  /**
   * Loads through AdLoader like a placement: the first campaign's tag is the wall's HTML.
   */
  public void load() {
    // Loading runs on the shared executor, off the calling thread.
    TaskExecutor.executor.execute(new AdLoader(this));
  }

  @Override
  public void loadCampaigns(int campaignCount) {
    final CampaignResponse response = AdPlacement.requestCampaigns(adUnitId, new ArrayList<String>(), campaignCount);
    // Only the first campaign's tag is kept. A null response, a null list or no campaigns gives
    // null html.
    html = response != null && response.campaigns != null && response.campaigns.size() > 0 ? response.campaigns.valueAt(0).tag : null;
    // Loaded means non-empty HTML, so an empty tag counts as not loaded.
    adLoaded = !TextUtils.isEmpty(html);
  }

  public String getHtml() {
    return html;
  }

  public boolean isLoaded() {
    return adLoaded;
  }
}
