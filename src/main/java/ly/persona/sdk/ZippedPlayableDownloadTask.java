/*
 * Adds the outcome to the given Boolean set. A path outside dir, a failed download or an archive
 * that will not unpack each give false. Exceptions, such as a malformed URL, also give false after
 * being sent to the session's error report.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads a campaign's zippedUrl into dir and unpacks it there.
 */
public final class ZippedPlayableDownloadTask implements Runnable {

    public final CampaignResponse.Campaign campaign;
    public final File dir;

    public final Set<Boolean> results;

    public ZippedPlayableDownloadTask(CampaignResponse.Campaign campaign, File dir, CopyOnWriteArraySet<Boolean> results) {
        this.campaign = campaign;
        this.dir = dir;

        this.results = results;
    }

    @Override
    public void run() {
        boolean downloaded = false;
        try {
            downloaded = new FileDownloader.RemoteFile(dir, campaign.zippedUrl).downloadAndUnzip();
        } catch (Throwable e) {
            SdkManager.getInstance().session.reportError("Download playable file is failed", e);
        }
        results.add(downloaded);
    }
}
