/*
 * Loads campaigns for one ManagedAd on a background executor. It checks the network and the
 * session, then posts onLoadStarted to the main looper and runs the ad's synchronous
 * loadCampaigns. Last, it posts a check that reports "No ads available now" when adLoaded stayed
 * false. Any throwable clears both flags and goes through reportError.
 */
package ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ads2.AdException;

public final class AdLoader
  implements Runnable {

  public final int       campaignCount;
  public final ManagedAd ad;

  public AdLoader(final ManagedAd ad) {

    this.ad = ad;
    // campaignCount is fixed at 1, so each load asks for one campaign.
    this.campaignCount = 1;
  }


  @Override
  public void run() {

    try {

        if (!ly.persona.sdk.AdApiClient.isNetworkAvailable(ly.persona.sdk.AdSdk.appContext)) {

            ad.requesting = false;
            ad.adLoaded = false;
            ad.reportError(new AdException("No network"));

            return;
        }

        if (TextUtils.isEmpty(ly.persona.sdk.SdkManager.getInstance().sessionId)) {

            ad.reportError(new AdException("You should initialize sdk first."));

            return;
        }

        // Both callbacks go through one main-looper handler, so onLoadStarted runs before the
        // empty-result check, and that check reads adLoaded only after loadCampaigns has returned
        // on this thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (ad.listener != null) {

                    ad.listener.onLoadStarted();
                }
            }
        });

        ad.loadCampaigns(campaignCount);

        // Runs after the load above; reports an error if nothing was loaded
        handler.post(new Runnable() {

            @Override
            public void run() {

                if (null != ad.listener && !ad.adLoaded) {

                    ad.listener.onError(new RuntimeException("No ads available now"));
                }
            }
        });
    }
    catch (final Throwable e) {

        ad.requesting = false;
        ad.adLoaded = false;
        ad.reportError(new AdException(e, 0));
    }
  }
}
