package offerwall;

import errors.AppException;
import model.OfferType;
import net.calsato.CreditsFetcher;

public final class WallLoadTask implements Runnable
{
    public final OfferType offerType;
    
    public WallLoadTask(final OfferType offerType) {
        this.offerType = offerType;
    }
    
    @Override
    public final void run() {
        final OfferType offertoroSDKWall = OfferType.SDK_WALL;
        if (this.offerType == offertoroSDKWall) {
            OfferWallManager.getInstance().getClass();
            final OfferWallRequester instance = OfferWallRequester.getInstance();
            instance.getClass();
            try {
                if (instance.wallClient == null) {
                    instance.wallClient = new CreditsFetcher();
                }
                instance.wallClient.fetchCredits(new OfferWallRequestCallback(offertoroSDKWall), offertoroSDKWall);
            }
            catch (AppException e) {
                e.printStackTrace();
            }
        }
        else if (this.offerType == OfferType.SURVEYS) {
            OfferWallManager.getInstance().getClass();
            final OfferWallRequester instance2 = OfferWallRequester.getInstance();
            instance2.getClass();
            try {
                if (instance2.wallClient == null) {
                    instance2.wallClient = new CreditsFetcher();
                }
                instance2.wallClient.fetchCredits(new OfferWallRequestCallback(OfferType.SURVEYS), OfferType.SURVEYS);
            }
            catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
}
