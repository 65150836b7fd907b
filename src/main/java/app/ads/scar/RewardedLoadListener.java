/*
 * Uses the Google Mobile Ads rewarded load callback as is, with no overrides.
 */
package app.ads.scar;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadListener extends RewardedAdLoadCallback {
}
