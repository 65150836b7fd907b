package ads.api;

import android.text.TextUtils;

import app.util.TaskExecutor;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.PersonaSdk;
import ly.persona.sdk.PersonaSdk2;
import model.AdException;
import model.Params;

/**
 * Posts a click with the link and, if given, the campaign id.
 */
public final class ClickTrackTask
  extends TaskExecutor.Task2 {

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

        // Offline or with an empty link the click is dropped.
        if (AdApiClient.isNetworkAvailable(PersonaSdk.appContext) && !TextUtils.isEmpty(clickUrl)) {

            final Params<String, Object> urlParams = new Params<>();

            // An empty campaign id is sent as null rather than "".
            if (TextUtils.isEmpty(campaignId)) {

                PersonaSdk2.getInstance()
                           .session
                           .postClick(null, clickUrl, urlParams);
            }
            else {

                PersonaSdk2.getInstance()
                           .session
                           .postClick(campaignId, clickUrl, urlParams);
            }
        }
    }
    catch (final Throwable e) {

        // Errors go to the listener via the main thread.
        ad.reportError(new AdException(e));
    }
  }
}
