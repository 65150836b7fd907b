/*
 * Init listener that OfferWallManager.showWall hands to AppInitializer.initApp, tagged with the
 * SDK_WALL offer type.
 */
package offerwall;

import model.OfferType;
import net.calsato.AppInitializer;

public final class OfferWallCallback implements AppInitializer.InitListener
{
    public final OfferType offerType;
    
    public OfferWallCallback() {
        this.offerType = OfferType.SDK_WALL;
    }
}
