/*
 * Pairs a rewarded-ad load callback with a reward event callback.
 */
package app.ads.scar;

public final class RewardedAdHolder {

    public final RewardedLoadListener loadListener = new RewardedLoadListener();
    public final RewardedEventListener eventListener = new RewardedEventListener();

}
