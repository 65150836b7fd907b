/*
 * Turns a REST response into campaigns. The body is parsed as JSON, common fields are read through
 * readFrom, and each entry of the data array becomes a Campaign keyed by the hash code of its hash
 * string. Each Campaign carries download URLs, reward settings and a list of end cards. The end
 * cards' page URLs and asset lists come from two parallel JSON arrays. The rewarded flags are
 * worked out on first request and then cached.
 */
package ly.persona.sdk;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import common.JsonUtils;
import utils.FileUtils;

public final class CampaignResponse extends ApiResponse {

    public SparseArray<Campaign> campaigns;

    /**
     * Returns null when the body is empty or anything throws, including a data entry that is not a
     * JSON object. A response without data gives a result whose campaigns is null.
     * SparseArray.append with a key not above the last one falls back to put, so a later campaign
     * with the same hash replaces the earlier one.
     */
    public static CampaignResponse parseCampaigns(RestClient.RestResponse response) {
        if (!TextUtils.isEmpty(response.body)) {

            try {
                JSONObject json = new JSONObject(response.body);
                CampaignResponse result = new CampaignResponse();
                result.code = response.statusCode;
                result.readFrom(json);
                json.optInt("numOfCampaigns");
                if (json.has("data")) {
                    JSONArray dataJson = json.getJSONArray("data");
                    result.campaigns = new SparseArray<>();
                    for (int i=0; i<dataJson.length(); i++) {
                        Campaign campaign = Campaign.parse((JSONObject)dataJson.get(i));
                        if (campaign != null) {
                            result.campaigns.append(campaign.campaignKey(), campaign);
                        }
                    }
                }
                return result;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    public static final class Campaign {

        public String impressionId;
        public String campaignId;
        public String hash;
        public String type;
        public String zippedUrl;
        public String videoUrl;
        public String preparedTrackingUrl;
        public String androidPackageId;
        public String tag;
        public int rewardAmount;
        public String rewardMethod;
        public String baseUrl;
        public String adUnitType;
        public String customImage;

        /**
         * Left null until isRewardedVideo or isRewardedType first runs; afterwards holds that
         * method's cached answer.
         */
        public Boolean rewardedVideo;
        public Boolean rewardedType;

        public boolean playable;

        public ArrayList<String> playableAssetsUrls;
        public ArrayList<EndCard> endCards;

        /**
         * Missing keys read as empty strings and 0 through optString and optInt. The Campaign is
         * created before the reads, so an exception part way through still returns the partly
         * filled object; null comes back only for null input.
         */
        public static Campaign parse(JSONObject json) {
            Campaign result = null;
            if (json != null) {
                try {
                    result = new Campaign();
                    result.impressionId = json.optString("impressionId");
                    result.campaignId = json.optString("campaignId");
                    result.hash = json.optString("hash");
                    result.videoUrl = json.optString("videoUrl");
                    result.zippedUrl = json.optString("zippedUrl");
                    json.optString("trackingUrl");
                    result.preparedTrackingUrl = json.optString("preparedTrackingUrl");
                    json.optString("md5");
                    result.type = json.optString("type");
                    result.tag = json.optString("tag");
                    result.androidPackageId = json.optString("androidPackageId");

                    result.adUnitType = json.optString("adUnitType");
                    result.rewardAmount = json.optInt("rewardAmount");
                    result.rewardMethod = json.optString("rewardMethod");
                    result.baseUrl = json.optString("baseUrl");
                    result.customImage = json.optString("customImage");
                    json.optString("orientation");

                    // A key that is present but null is skipped, leaving playableAssetsUrls null
                    // rather than empty.
                    if(json.has("playableAssetsUrls") && !json.isNull("playableAssetsUrls")) {
                        result.playableAssetsUrls = JsonUtils.readToArrayList(json.getJSONArray("playableAssetsUrls"));
                    }

                    // End cards are read from this same campaign object, not from a nested one.
                    result.endCards = EndCard.parseEndCards(json);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * resolve type of rewarded video, by adUnitType
         */
        public final boolean isRewardedVideo() {
            // Computed once, so later changes to adUnitType are not seen. For example, an
            // adUnitType of Rewarded_Video gives true and an empty one gives false.
            if (rewardedVideo == null) {
                rewardedVideo = Boolean.FALSE;
                if (!TextUtils.isEmpty(adUnitType)) {
                    rewardedVideo = adUnitType.equalsIgnoreCase("rewarded_video");
                }
            }

            return rewardedVideo;
        }

        /**
         * resolve type of rewarded video, by type flag
         */
        public final boolean isRewardedType() {
            // Cached the same way, but tests the type field for rewardedVideo, without an
            // underscore and ignoring case.
            if (rewardedType == null) {
                rewardedType = Boolean.FALSE;
                if (!TextUtils.isEmpty(type)) {
                    rewardedType = type.equalsIgnoreCase("rewardedVideo");
                }
            }

            return rewardedType;
        }

        /**
         * Equal hash strings, or different strings that share a hash code, give the same key and
         * collide in any SparseArray keyed by it.
         */
        public final int campaignKey() {
            return hash.hashCode();
        }
    }

    public static final class EndCard {

        public final String url;
        public ArrayList<String> assets;

        public EndCard(String url) {
            this.url = url;
        }

        /**
         * Returns null only for null input. Otherwise it returns a list, which is empty when
         * endUrl is absent or null; empty URL strings are dropped.
         */
        public static ArrayList<EndCard> parseEndCards(JSONObject json) {
            ArrayList<EndCard> endCards = null;
            if (json != null) {
                try {
                    endCards = new ArrayList<>();

                    if (json.has("endUrl") && !json.isNull("endUrl")) {
                        ArrayList<String> urls = JsonUtils.readToArrayList(json.getJSONArray("endUrl"));
                        if (FileUtils.isNotEmpty(urls)) {
                            for (String url : urls) {
                                if (!TextUtils.isEmpty(url)) {
                                    endCards.add(new CampaignResponse.EndCard(url));
                                }
                            }
                        }
                    }

                    if (json.has("endAssets") && !json.isNull("endAssets")) {
                        JSONArray endAssets = json.getJSONArray("endAssets");
                        // Assets are paired by position: endAssets entry i goes to the i-th card
                        // built. If endAssets is shorter, getJSONArray throws and the catch keeps
                        // the list, so the remaining cards keep null assets.
                        for (int i=0; i<endCards.size(); i++) {
                            CampaignResponse.EndCard endCard = endCards.get(i);
                            endCard.assets = JsonUtils.readToArrayList(endAssets.getJSONArray(i));
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            return endCards;
        }
    }
}
