/*
 * Carries the inputs of a campaign request and turns them into query parameters. Only values that
 * are present are added: a non-empty connection type and placement id, a non-null campaign count
 * as a string, and each non-empty cached id.
 */
package ads.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ads2.Params;
import utils.FileUtils;

public final class CampaignQuery {

  public final Integer numOfCampaigns;
  public final List<String> cachedCampaignIds;
  public final String connectionType;
  public final String placementId;

  public CampaignQuery(final String connectionType, final Integer numOfCampaigns, final ArrayList<String> cachedCampaignIds, final String placementId) {

    this.connectionType = connectionType;
    this.placementId = placementId;
    this.numOfCampaigns = numOfCampaigns;
    this.cachedCampaignIds = cachedCampaignIds;
  }


  public final Params<String, Object> toParams() {

    final Params<String, Object> params = new Params<>();

    if (!TextUtils.isEmpty(connectionType)) {
      params.put("connectionType", connectionType);
    }

    if (!TextUtils.isEmpty(placementId)) {
      params.put("placementId", placementId);
    }

    if (null != numOfCampaigns) {
      params.put("numOfCampaigns", numOfCampaigns.toString());
    }

    if (FileUtils.isNotEmpty(cachedCampaignIds)) {

        // put is called once per id under the same key; for the ids a, an empty string and b it
        // runs twice, for a and b.
        for (final String id: cachedCampaignIds) {

            if (!TextUtils.isEmpty(id)) {

                params.put("cachedCampaignIds", id);
            }
        }
    }

    return params;
  }
}
