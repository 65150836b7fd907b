/*
 * Background task that posts an impression start for a placement, then calls the ad's
 * onImpressionStarted on the same worker thread, not the main looper. Without network or with an
 * empty placement id it does nothing; throwables go to reportError.
 */
package ads.api;

import android.text.TextUtils;

import app.util.TaskExecutor;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.AdSdk;
import ly.persona.sdk.SdkManager;
import ads2.AdException;

public final class ImpressionStartTask
  extends TaskExecutor.Task {

  public final String placementId;
  public final ManagedAd ad;

  public ImpressionStartTask(final ManagedAd ad, final String placementId) {

    super("IMPRESSIONS_STARTED");

    this.ad = ad;
    this.placementId = placementId;
  }

  @Override
  public final void execute() {

    try {

        if (AdApiClient.isNetworkAvailable(AdSdk.appContext) && !TextUtils.isEmpty(placementId)) {

            SdkManager.getInstance().session.postImpressionStart(placementId);

            ad.onImpressionStarted();
        }
    }
    catch (final Throwable e) {

      ad.reportError(new AdException(e));
    }
  }
}
