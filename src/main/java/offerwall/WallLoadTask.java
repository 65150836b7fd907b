/*
 * Requests credits for one offer type through the shared OfferWallRequester's CreditsFetcher,
 * creating that fetcher on first use. Only SDK_WALL and SURVEYS are handled; any other type,
 * including null, makes run do nothing.
 */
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
        if (this.offerType == OfferType.SDK_WALL) {
            // Called only so the manager singleton gets created if it does not exist yet; the
            // returned value is unused.
            OfferWallManager.getInstance();
            final OfferWallRequester requester = OfferWallRequester.getInstance();
            try {
                if (requester.creditsFetcher == null) {
                    requester.creditsFetcher = new CreditsFetcher();
                }
                requester.creditsFetcher.fetchCredits(new OfferWallRequestCallback(OfferType.SDK_WALL), OfferType.SDK_WALL);
            }
            catch (AppException e) {
                e.printStackTrace();
            }
        }
        else if (this.offerType == OfferType.SURVEYS) {
            OfferWallManager.getInstance();
            final OfferWallRequester requester = OfferWallRequester.getInstance();
            try {
                if (requester.creditsFetcher == null) {
                    requester.creditsFetcher = new CreditsFetcher();
                }
                requester.creditsFetcher.fetchCredits(new OfferWallRequestCallback(OfferType.SURVEYS), OfferType.SURVEYS);
            }
            catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
}
