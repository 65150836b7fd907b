/*
 * Background task that reports an impression's end, then asks the session whether the ad's unit
 * may be rewarded and, if so, posts AdReadyNotifier to the main looper. It needs network and a
 * non-empty impression id; throwables go to reportError.
 */
package ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.TaskExecutor;
import ly.persona.sdk.AdApiClient;
import ly.persona.sdk.AdPlacement;
import ly.persona.sdk.AdSdk;
import ly.persona.sdk.SdkManager;
import ads2.AdException;

public final class RewardTask
  extends TaskExecutor.Task {

  public final String impressionId;
  public final ManagedAd ad;

  public RewardTask(final AdPlacement ad, final String impressionId) {

    super("CAN_REWARD");

    // An AdPlacement is accepted here and held as a ManagedAd, so only ManagedAd and AdBase
    // members are used on it.
    this.ad = ad;
    this.impressionId = impressionId;
  }

  @Override
  public final void execute() {

    try {

        if (AdApiClient.isNetworkAvailable(AdSdk.appContext) && !TextUtils.isEmpty(impressionId)) {

            SdkManager.getInstance().session.postImpressionFinish(impressionId);

            if (SdkManager.getInstance().session.canReward(ad.adUnitId)) {

                new Handler(Looper.getMainLooper()).post(new AdReadyNotifier(ad));
            }
        }
    }
    catch (final Throwable e) {

        ad.reportError(new AdException(e));
    }
  }
}
