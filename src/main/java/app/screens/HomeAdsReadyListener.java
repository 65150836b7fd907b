/*
 * Completion callback for MobileAds initialization that calls Home's loadAds, so Home requests ads
 * only after the SDK reports it is ready; HomeAdsInitListener passes this listener to initialize.
 */
package app.screens;


import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalroren.ckr.Home;

// Loads Home's ads once MobileAds has been initialized.
public final class HomeAdsReadyListener implements OnInitializationCompleteListener {
   public final Home home;

   public HomeAdsReadyListener(final Home home) {
      super();
      this.home = home;
   }

   @Override
   public final void onInitializationComplete(final InitializationStatus initializationStatus) {
      this.home.loadAds();
   }
}
