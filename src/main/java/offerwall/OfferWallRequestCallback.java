/*
 * Credits listener that WallLoadTask passes to CreditsFetcher.fetchCredits, carrying the offer
 * type the fetch was made for.
 */
package offerwall;

import model.OfferType;
import net.calsato.CreditsFetcher;

public final class OfferWallRequestCallback implements CreditsFetcher.CreditsListener
{
    public final OfferType offerType;
    
    public OfferWallRequestCallback(final OfferType offerType) {
        this.offerType = offerType;
    }
}
