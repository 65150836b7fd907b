/*
 * A singleton that owns the network helpers the offer wall shares: a CreditsFetcher used by
 * WallLoadTask, an AppInitializer used by OfferWallManager.showWall and an OfferDetailFetcher used
 * here. Each helper is created by whichever caller needs it first.
 */
package offerwall;

import model.OfferType;
import net.calsato.AppInitializer;
import net.calsato.CreditsFetcher;
import net.calsato.OfferDetailFetcher;

public final class OfferWallRequester
{
    public static OfferWallRequester instance;
    public CreditsFetcher creditsFetcher;
    public OfferDetailFetcher detailFetcher;
    public AppInitializer  initializer;
    
    public static OfferWallRequester getInstance() {
        if (OfferWallRequester.instance == null) {
            OfferWallRequester.instance = new OfferWallRequester();
        }
        return OfferWallRequester.instance;
    }

    public final void sendOfferDetails(final OfferType type, final String request, final String response) {        
        if (this.detailFetcher == null) {
            this.detailFetcher = new OfferDetailFetcher();
        }
        final OfferDetailFetcher fetcher = this.detailFetcher;
        final OfferWallRequestListener listener = new OfferWallRequestListener();
        // The one fetcher is reused, so each call overwrites these fields, clearing offerId,
        // before it starts a task on that fetcher.
        fetcher.offerId = "";
        fetcher.request  = request;
        fetcher.response = response;
        fetcher.type    = type;
        fetcher.new DetailTask(listener).execute();
    }
}
