package ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.TaskExecutor;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.AdPlacement;
import ly.persona.sdk.PersonaSdk;
import ly.persona.sdk.PersonaSdk2;
import model.AdException;

/**
 * Posts the impression finish, then asks whether a reward is allowed.
 */
public final class RewardTask
  extends TaskExecutor.Task2 {

  public final String campaignId;
  public final ManagedAd ad;

  public RewardTask(final AdPlacement ad, final String campaignId) {

    super("CAN_REWARD");

    this.ad = ad;
    this.campaignId = campaignId;
  }

  @Override
  public final void execute() {

    try {

        if (AdApiClient.isNetworkAvailable(PersonaSdk.appContext) && !TextUtils.isEmpty(campaignId)) {

            // Finish is posted even if the reward check then fails or is false.
            PersonaSdk2.getInstance().session.postImpressionFinish(campaignId);

            if (PersonaSdk2.getInstance().session.canReward(ad.adUnitId)) {

                // onReady runs only when canReward is true.
                new Handler(Looper.getMainLooper()).post(new AdReadyNotifier(ad));
            }
        }
    }
    catch (final Throwable e) {

        ad.reportError(new AdException(e));
    }
  }
}
