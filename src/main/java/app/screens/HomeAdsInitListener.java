/*
 * Runs as an initialization-complete callback: it reads five config values, writes the app id into
 * the application's manifest meta-data, copies non-empty ad slot ids and the fab flag into Home's
 * static fields, and then starts a MobileAds initialization whose completion listener loads Home's
 * ads. Everything sits in one try block, so a failure at any step skips all the steps after it,
 * including the initialize call when the failure comes first.
 */
package app.screens;

import android.content.pm.PackageManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalroren.ckr.Home;

import java.util.HashMap;

import app.net.CommonUtils;

// Reads the ad config (app id, slots, fab settings), applies it to Home and
// then initializes MobileAds, which loads Home's ads when done.
public final class HomeAdsInitListener implements OnInitializationCompleteListener {
   public final Home home;

   public HomeAdsInitListener(final Home home) {
      super();
      this.home = home;
   }

   @Override
   public final void onInitializationComplete(final InitializationStatus initializationStatus) {
      Home home = this.home;
      try {
         HashMap config = CommonUtils.getValues(new String[]{"app_id", "interstitial_slot", "rewarded_slot", "fab", "fab_iv"});
         String appId = (String) config.get("app_id");
         // A null app id leaves the meta-data untouched.
         if (appId != null) {
            home.getPackageManager().getApplicationInfo(home.getPackageName(), PackageManager.GET_META_DATA).metaData
                  .putString("com.google.android.gms.ads.APPLICATION_ID", appId);
         }

         String interstitialSlot = (String) config.get("interstitial_slot");
         if (interstitialSlot != null && !interstitialSlot.isEmpty()) {
            Home.interstitialSlot = interstitialSlot;
         }

         String rewardedSlot = (String) config.get("rewarded_slot");
         if (rewardedSlot != null && !rewardedSlot.isEmpty()) {
            Home.rewardedSlot = rewardedSlot;
         }

         String fab = (String) config.get("fab");
         // Only the exact string "yes" enables the fab; any other value leaves Home.fabEnabled as
         // it was and never sets it false.
         if (fab != null && fab.equals("yes")) {
            Home.fabEnabled = true;
         }

         // initialize is called before fab_iv is parsed, so a malformed interval cannot keep the
         // ads from loading.
         MobileAds.initialize(home, new HomeAdsReadyListener(home));
         String fabInterval = (String) config.get("fab_iv");
         if (fabInterval != null) {
            // fab_iv is in seconds: "30" gives a rewardDelay of 30000 ms. A non-numeric value
            // throws NumberFormatException into the catch and leaves rewardDelay unchanged.
            Home.rewardDelay = Integer.parseInt(fabInterval) * 1000;
         }
      } catch (final Exception ex) {
         // on any config error the remaining settings keep their defaults
      }
   }
}
