package models;

import java.util.ArrayList;

/** What the user sends about an offer: text fields and the cache keys of picked photos. */
public final class FeedbackRequest {

    public String tag;
    public long offerId;
    public String username;
    public String email;
    public String description;
    /**
     * Starts as an empty list, so photo keys can be added without a null check.
     */
    public ArrayList<String> photos = new ArrayList<>();
}
