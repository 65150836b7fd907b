/*
 * Reads one offer from its JSON row; a missing id becomes 0 and missing text fields become empty
 * strings.
 */
package models;

import org.json.JSONObject;

/** One offer of the wall's list. */
public final class Offer {

    public final long id;
    public final String name;
    public final String amount;
    public final String url;

    public Offer(JSONObject json) {
        id = json.optLong("offer_id");
        name = json.optString("offer_name");
        amount = json.optString("amount");
        url = json.optString("offer_url");
    }
}
