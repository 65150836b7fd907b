/*
 * Background task that reports a click through the SDK session when the network is up and the
 * click URL is non-empty; otherwise it does nothing. An empty campaign id is sent as null, and any
 * throwable goes to the ad's reportError, so the listener hears of it on the main looper.
 */
package ads.api;

import android.text.TextUtils;

import app.util.TaskExecutor;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.AdSdk;
import ly.persona.sdk.SdkManager;
import ads2.AdException;
import ads2.Params;

public final class ClickTrackTask
  extends TaskExecutor.Task {

  public final String clickUrl;
  public final String campaignId;
  public final ManagedAd ad;

  public ClickTrackTask(final ManagedAd ad, final String clickUrl, final String campaignId) {

    super("IMPRESSIONS_CLICK");

    this.ad = ad;
    this.clickUrl = clickUrl;
    this.campaignId = campaignId;
  }

  @Override
  public final void execute() {

    try {

        if (AdApiClient.isNetworkAvailable(AdSdk.appContext) && !TextUtils.isEmpty(clickUrl)) {

            // An empty parameter set is passed with every click.
            final Params<String, Object> urlParams = new Params<>();

            if (TextUtils.isEmpty(campaignId)) {

                SdkManager.getInstance()
                           .session
                           .postClick(null, clickUrl, urlParams);
            }
            else {

                SdkManager.getInstance()
                           .session
                           .postClick(campaignId, clickUrl, urlParams);
            }
        }
    }
    catch (final Throwable e) {

        ad.reportError(new AdException(e));
    }
  }
}
