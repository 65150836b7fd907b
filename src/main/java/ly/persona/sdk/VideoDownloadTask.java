/*
 * Downloads a campaign's video into dir, saved with the campaign's hash as the file name, and adds
 * the outcome to the given Boolean set. An exception is sent to the session's error report and
 * counts as false.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VideoDownloadTask implements Runnable {

    public final CampaignResponse.Campaign campaign;
    public final File dir;

    public final Set<Boolean> results;

    public VideoDownloadTask(CampaignResponse.Campaign campaign, File dir, CopyOnWriteArraySet<Boolean> results) {
        this.campaign = campaign;
        this.dir = dir;

        this.results = results;
    }

    @Override
    public void run() {
        boolean downloaded = false;
        try {
            // An empty videoUrl or hash gives false without any request.
            downloaded = FileDownloader.downloadFile(campaign.videoUrl, campaign.hash, dir);
        } catch (Throwable e) {
            SdkManager.getInstance().session.reportError("Download video is failed", e);
        }
        results.add(downloaded);
    }
}
