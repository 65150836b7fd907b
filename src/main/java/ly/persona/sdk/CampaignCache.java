/*
 * Keeps campaigns keyed by campaignKey in a SparseArray and hands out one remembered current
 * campaign, chosen lazily from that array.
 */
package ly.persona.sdk;

import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public final class CampaignCache {

    public static final ConcurrentHashMap<Integer, CampaignResponse.Campaign> cache = new ConcurrentHashMap<>();
    public final SparseArray<CampaignResponse.Campaign> campaigns = new SparseArray<>();

    public CampaignResponse.Campaign current;

    public CampaignCache() {
        current = null;
    }

    /**
     * SparseArray keeps its keys sorted, so valueAt(0) is the campaign with the smallest key, not
     * the first one added. Once set, current stays fixed as more campaigns arrive; it stays null
     * while the array is empty.
     */
    public final CampaignResponse.Campaign getFirstCampaign() {
        if (current == null) {
            if (!(campaigns == null || campaigns.size() == 0)) {
                current = campaigns.valueAt(0);
            }
        }
        return current;
    }

    public final void addCampaign(CampaignResponse.Campaign campaign) {
        // A second campaign with the same hash leaves the first entry in place.
        if (campaigns.get(campaign.campaignKey()) != null) return;
        campaigns.put(campaign.campaignKey(), campaign);
        Logger.debug("CAMPAIGNS", "added Entry to local cache: " + campaign.campaignKey());
    }
}
