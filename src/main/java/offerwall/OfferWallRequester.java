package offerwall;

import model.OfferType;
import net.calsato.AppInitializer;
import net.calsato.CreditsFetcher;
import net.calsato.OfferDetailFetcher;

public final class OfferWallRequester
{
    public static OfferWallRequester instance;
    public CreditsFetcher wallClient;
    public OfferDetailFetcher task;
    public AppInitializer  loader;
    
    public static OfferWallRequester getInstance() {
        if (OfferWallRequester.instance == null) {
            OfferWallRequester.instance = new OfferWallRequester();
        }
        return OfferWallRequester.instance;
    }

    public final void requestOffers(final OfferType type, final String request, final String response) {        
        if (this.task == null) {
            this.task = new OfferDetailFetcher();
        }
        final OfferDetailFetcher task = this.task;
        final OfferWallRequestListener listener = new OfferWallRequestListener();
        task.offerId = "";
        task.request  = request;
        task.response = response;
        task.type    = type;
        task.new DetailTask(listener).execute(new Void[0]);
    }
}
