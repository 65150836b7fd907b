// Stand-in for the ironSource mediation SDK (not served): only the members sdkoffers/ironsrc_c and ironsrc_v call.
// Shows nothing: init reports completion, then makes each asked-for unit available when an app
// key is given (unavailable otherwise); show opens and at once closes it.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, OFFERWALL }

    private static OfferwallListener offerwallListener;
    private static RewardedVideoListener rewardedVideoListener;
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... units) {
        listener.onInitializationComplete();
        boolean available = appKey != null && !appKey.isEmpty();
        for (AD_UNIT unit : units) {
            if (unit == AD_UNIT.OFFERWALL && offerwallListener != null)
                offerwallListener.onOfferwallAvailable(available);
            if (unit == AD_UNIT.REWARDED_VIDEO && rewardedVideoListener != null)
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }

    /**
     * Opens even when none was made available; ironSource reports onOfferwallShowFailed then.
     */
    public static void showOfferwall() {
        offerwallListener.onOfferwallOpened();
        offerwallListener.onOfferwallClosed();
    }

    public static void showRewardedVideo() {
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdClosed();
    }
}
