/*
 * Three independent readers of the same reply body. Each call parses the whole string again, so
 * reading the offers, the amount and the count costs three parses.
 */
package parsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.Offer;

/** Reads the offers reply: {"response": {"total_amount", "offer_count", "offers": [...]}}. */
public final class ResponseParser {

    /**
     * A missing response or offers key throws JSONException. An empty offers array gives an empty
     * list.
     */
    public static ArrayList<Offer> parseOffers(String body) throws JSONException {
        JSONArray offers = new JSONObject(body).getJSONObject("response").getJSONArray("offers");
        ArrayList<Offer> list = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++)
            list.add(new Offer(offers.getJSONObject(i)));
        return list;
    }

    /**
     * getString returns a numeric total_amount in its string form.
     */
    public static String parseAmount(String body) throws JSONException {
        return new JSONObject(body).getJSONObject("response").getString("total_amount");
    }

    public static int parseCount(String body) throws JSONException {
        return new JSONObject(body).getJSONObject("response").getInt("offer_count");
    }
}
