/*
 * A process-wide singleton that starts the offer wall and reports outcomes to an optional
 * OfferToroListener through numbered events. showWall checks that SdkConfig has an app ID, a
 * secret key and a user ID. It then initializes the app through the shared OfferWallRequester's
 * AppInitializer and asks WallLoader to load SDK_WALL offers. startWall launches
 * OfferToroWallActivity for the same offer type, and failures in either path reach the listener as
 * event 2 with a message.
 */
package offerwall;

import android.app.Activity;
import android.content.Intent;

import com.offertoro.sdk.ui.activity.OfferToroWallActivity;
import com.zalroren.ckr.sdkoffers.offertoro;

import config.SdkConfig;
import errors.AppException;
import listeners.OfferToroListener;
import model.OfferType;
import storage.WallLoader;
import net.calsato.AppInitializer;
import util.WallHost;

public final class OfferWallManager
{
    public OfferToroListener listener;
    public OfferType         offerType;
    /**
     * Starts at 1; startWall opens the wall normally only while it is 1, and any other value makes
     * it pass an error message extra.
     */
    public int               status;

    public static OfferWallManager instance;

    
    public OfferWallManager()
    {
        this.status = 1;
    }
    
    /**
     * Creates the instance on the first call; later calls return the stored instance.
     */
    public static OfferWallManager getInstance() {
        if (OfferWallManager.instance == null) {
            OfferWallManager.instance = new OfferWallManager();
        }
        return OfferWallManager.instance;
    }
    
    /**
     * Returns without effect when no listener is set. Event 1 reports init success, 2 reports
     * failure with the message and 5 reports that no wall is available; any other number is
     * ignored.
     */
    public final void notifyListener(final int event, final String message) {
        final OfferToroListener listener = this.listener;
        if (listener == null) {
            return;
        }

        // Events 3 and 4 have no listener callback.
        switch (event) {
            case 1:
                listener.onInitOfferToroSuccess();
                break;
            case 2:
                listener.onInitOfferToroFail(message);
                break;
            case 5:
                listener.onOfferWallNotAvailable();
                break;
            default:
                break;
        }
    }
    
    public final void showWall(final Activity activity) {
        if (activity == null) {
            this.notifyListener(2, "Error: NULL Activity or Context");
            return;
        }
        WallHost.prepare(activity);
        final SdkConfig sdkConfig = SdkConfig.getInstance();
        // All three values must be set; otherwise the listener gets event 2 and nothing is
        // initialized.
        if (sdkConfig.appId != null && sdkConfig.secretKey != null && sdkConfig.userId != null) {
            final OfferWallRequester requester = OfferWallRequester.getInstance();
            if (requester.initializer == null) {
                requester.initializer = new AppInitializer();
            }
            final String appId = SdkConfig.getInstance().appId;
            final String secretKey = SdkConfig.getInstance().secretKey;
            try {
                final OfferWallCallback callback = new OfferWallCallback();
                AppInitializer.initApp(appId, secretKey, callback);
            }
            catch (AppException e) {
                e.printStackTrace();
                this.notifyListener(2, e.getMessage());
            }
            if (WallLoader.instance == null) {
                WallLoader.instance = new WallLoader();
            }
            WallLoader.initOfferWall(OfferType.SDK_WALL);
        }
        else {
            this.notifyListener(2, "OfferWall SDK not initialized");
        }
    }
    
    public final void startWall(final offertoro host) {
        if (host == null) {
            this.notifyListener(2, "Error: NULL Activity or Context");
            return;
        }
        final SdkConfig sdkConfig = SdkConfig.getInstance();
        // If any of the three values is missing, the method returns without notifying the
        // listener.
        if (sdkConfig.appId != null && sdkConfig.secretKey != null && sdkConfig.userId != null) {
            this.offerType = OfferType.SDK_WALL;
            this.notifyListener(3, null);
            if (this.status == 1) {
                final Intent intent = new Intent(host, OfferToroWallActivity.class);
                intent.putExtra("bundle_offer_type", OfferType.SDK_WALL);
                host.startActivity(intent);
            }
            else {
                final Intent intent = new Intent(host, OfferToroWallActivity.class);
                intent.putExtra("bundle_offer_type", OfferType.SDK_WALL);
                // Same launch as the branch above, but the activity also receives this error text.
                intent.putExtra("error_message",
                        "Incorrect Monetization Tool Error! Please send us a message with Error code 111. ");
                host.startActivity(intent);
            }
        }
    }
}
