/*
 * Extends AdBase with overridable hooks for readiness, impression start and campaign loading, plus
 * click and impression tracking. Both tracking methods act only when isReady holds; each logs a
 * test-mode message and schedules a background task that talks to the SDK session.
 */
package ads.api;

import android.os.Handler;
import android.os.Looper;

import app.util.TaskExecutor;
import listeners.AdEventListener;

public abstract class ManagedAd<T, L extends AdEventListener>
  extends AdBase<T, L> {

    public void onReady() {}
    public void onImpressionStarted() {}
    public void loadCampaigns(int campaignCount) {}

    public final void onClick(final String campaignId, final String clickUrl) {

        if (isReady()) {

            logTestMode("User has clicked on the link");

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    try {

                        final L currentListener = ManagedAd.this.listener;
                    }
                    catch (final Throwable e) {

                        e.printStackTrace();
                    }
                }
            });

            // The click is tracked on the task executor, so onClick returns without waiting for
            // the network.
            TaskExecutor.schedule(new ClickTrackTask(this, clickUrl, campaignId));
        }
    }

    public final void trackImpression(final String placementId) {

        if (isReady()) {

           logTestMode("Advertise is showing");

            TaskExecutor.schedule(new ImpressionStartTask(this, placementId));
        }
    }

}
