/*
 * Detail listener given to each DetailTask that OfferWallRequester.sendOfferDetails starts.
 */
package offerwall;

import net.calsato.OfferDetailFetcher;

public final class OfferWallRequestListener implements OfferDetailFetcher.DetailListener
{
}
