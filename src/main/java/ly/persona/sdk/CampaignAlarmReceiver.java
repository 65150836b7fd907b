/*
 * Handles the campaign alarm broadcast. Each matching delivery either pre-caches video placements
 * or, after more than five deliveries, cancels the alarm. The static count and alarmScheduled flag
 * are shared across deliveries within the process. Placements come from the SdkManager config, and
 * failures are sent to the session error report instead of propagating.
 */
package ly.persona.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import utils.FileUtils;
import logging.Logger;

public final class CampaignAlarmReceiver extends BroadcastReceiver {

    public static int count = 0;

    public static boolean alarmScheduled = false;

    public CampaignAlarmReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored and do not advance the counter.
        if ((action != null) && action.equalsIgnoreCase("CAMPAIGN_ALARM_ACTION")) {
            Logger.info("CampaignAlarmReceiver", "onReceive()");
            // count rises after every matching delivery, so the first six runs (count 0 to 5)
            // pre-cache and the seventh cancels.
            if (count > 5) {
                // Cancel timer task
                try {
                    final Context appContext = AdSdk.appContext.getApplicationContext();

                    // Cleared before cancelling, so it is false even if the cancel throws.
                    CampaignAlarmReceiver.alarmScheduled = false;
                    AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                    Intent alarmIntent = new Intent(appContext, CampaignAlarmReceiver.class);
                    alarmIntent.setAction("CAMPAIGN_ALARM_ACTION");
                    // cancel matches a PendingIntent by action, target class and request code, so
                    // these must equal the ones used when the alarm was set.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 9, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                } catch (Throwable e) {
                    SdkManager.getInstance().session.reportError("Can't cancel CampaignAlarmReceiver", e);
                }
            } else {
                // Pre-cache
                try {
                    Initialization config = SdkManager.getInstance().config;
                    List<Initialization.Placement> placements =
                            config == null ? null : config.placements;
                    boolean isVideoPlacement = false;
                    AdPlacement adPlacement;
                    if (FileUtils.isNotEmpty(placements)) {
                        for (Initialization.Placement placement : placements) {
                            isVideoPlacement = false;
                            // Only the rewarded_video and video_interstitial types are pre-cached;
                            // any other type is skipped.
                            switch (placement.type) {
                                case "rewarded_video":
                                case "video_interstitial":
                                    isVideoPlacement = true;
                                    break;
                            }

                            if (isVideoPlacement) {
                                adPlacement = AdPlacement.getInstance(placement.id);
                                CampaignResponse.Campaign campaign = adPlacement.campaigns.getFirstCampaign();
                                // Parsed as ((campaign != null) && !campaign.playable) ? false :
                                // true. So load runs when there is no first campaign or it is
                                // playable, and is skipped for a non-playable one.
                                if ((campaign != null) && !campaign.playable ? false : true) {
                                    adPlacement.load();
                                }
                                Logger.info("CampaignAlarmReceiver", "preCache() placement.id: " + placement.id);
                            }
                        }
                    }
                } catch (Throwable e) {
                    SdkManager.getInstance().session.reportError("Can't run a pre-cache campaign with a timer", e);
                }
            }
            // Counted after either branch, even when it failed, since its exceptions are caught
            // above.
            CampaignAlarmReceiver.count++;
            Logger.info("CampaignAlarmReceiver", "countOfRequests: " + count);
        }
    }
}
