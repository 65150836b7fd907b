/*
 * Turns a campaign's first end card into a local page. It fetches the card's HTML through the
 * session and downloads the custom image and each asset under dir. It then rewrites their remote
 * URLs in the HTML to file URLs and writes the page. The outcome goes into a Boolean set, so if
 * several tasks share one set, it ends holding true, false or both.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.FileUtils;

public final class EndCardDownloadTask implements Runnable {

    public final File dir;
    public final CampaignResponse.Campaign campaign;

    public final Set<Boolean> results;

    public EndCardDownloadTask(CampaignResponse.Campaign campaign, File dir, CopyOnWriteArraySet<Boolean> results) {
        this.campaign = campaign;
        this.dir = dir;

        this.results = results;
    }

    @Override
    public void run() {
        boolean downloaded = false;
        try {
            List<CampaignResponse.EndCard> endCards = campaign.endCards;
            // Only the first end card is used; any others are ignored.
            CampaignResponse.EndCard endCard = (endCards == null || endCards.isEmpty()) ? null : endCards.get(0);
            if (endCard != null) {
                String html = SdkManager.getInstance().session.fetchEndCardHtml(endCard.url);
                // With no assets or an empty page, false is added to results.
                if (FileUtils.isNotEmpty(endCard.assets) && !TextUtils.isEmpty(html)) {
                    FileDownloader.RemoteFile item = new FileDownloader.RemoteFile(dir, campaign.customImage);
                    downloaded = item.download();
                    if (downloaded) {
                        html = html.replaceAll(Pattern.quote("{{customImage}}"), Matcher.quoteReplacement("file://" + dir + item.localPath));
                    }
                    for (String assetUrl : endCard.assets) {
                        item = new FileDownloader.RemoteFile(dir, assetUrl);
                        downloaded = item.download();
                        if (downloaded) {
                            html = html.replaceAll(Pattern.quote(assetUrl), Matcher.quoteReplacement("file://" + dir + item.localPath));
                        }
                    }
                    // downloaded now holds only the result of the last asset, so the page is
                    // written when that last download succeeded.
                    if (downloaded) {
                        downloaded = FileUtils.writeToFile(html, dir);
                    }
                }
            }
            results.add(downloaded);
        } catch (Throwable e) {
            results.add(Boolean.FALSE);
            SdkManager.getInstance().session.reportError("Download end cards is failed", e);
        }
    }
}
