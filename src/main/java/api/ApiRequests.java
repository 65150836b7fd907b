package api;

import android.text.TextUtils;

import errors.AppException;
import model.OfferType;

/**
 * The offerwall SDK's server address and credentials check. baseUrl is the setting every request
 * is built on (tests point it at a local server).
 */
public final class ApiRequests {

    /**
     * The getters read this field on every call, so a change affects every URL built after it.
     */
    public static String baseUrl = "https://offertoro.com";

    /** Refuses a request without all three credentials. */
    public static void validate(String secretKey, String appId, String userId) throws AppException {
        // TextUtils.isEmpty treats null and an empty string alike. The exception carries code 3.
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId))
            throw new AppException("OfferWall SDK not initialized", 3);
    }

    /** The feedback endpoint; the encoded fields are appended to it. */
    public static String getFeedbackUrl() {
        return baseUrl + "/api/feedback";
    }

    /** The offer detail endpoint for a kind of offer (monetization_tool = ordinal + 1, as app_init sends). */
    public static String getOfferDetailsUrl(OfferType type) {
        // For example, the first OfferType constant (ordinal 0) gives monetization_tool=1.
        return baseUrl + "/api/offer_details?monetization_tool=" + (type.ordinal() + 1);
    }
}
