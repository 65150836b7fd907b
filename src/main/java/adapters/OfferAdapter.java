package adapters;

import java.util.ArrayList;

import models.Offer;

/** The wall's list contents: the offers and the user's currency amount shown beside them. */
public final class OfferAdapter {

    public String currency;
    public ArrayList<Offer> offers = new ArrayList<>();

    public final void setOffers(ArrayList<Offer> offers) {
        // The given list is kept, not copied, so later changes to it show here.
        this.offers = offers;
    }
}
