package model;

/**
 * The offerwall SDK's offer kinds. The code relies on the order: SDK_WALL is ordinal 5 (init events
 * are sent only for it, and app_init's monetization_tool 6 is its ordinal + 1). The code uses only
 * SURVEYS, REWARDED_VIDEO and SDK_WALL; the other constants hold the order.
 */
public enum OfferType {
    /**
     * Add constants only after SDK_WALL; reordering shifts the ordinals the code relies on.
     */
    OFFER_WALL, SURVEYS, REWARDED_VIDEO, TYPE_3, TYPE_4, SDK_WALL
}
