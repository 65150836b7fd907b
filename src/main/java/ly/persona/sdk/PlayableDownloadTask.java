/*
 * Adds one asset's outcome to the given Boolean set. Any exception goes to the session's error
 * report and counts as false.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads one playable asset into a subfolder of dir, using campaign.baseUrl to build the path.
 */
public final class PlayableDownloadTask implements Runnable {

    public final String url;
    public final File dir;

    public final CampaignResponse.Campaign campaign;
    public final Set<Boolean> results;

    public PlayableDownloadTask(File dir, String url, CopyOnWriteArraySet<Boolean> results, CampaignResponse.Campaign campaign) {
        this.url = url;
        this.dir = dir;
        this.campaign = campaign;

        this.results = results;
    }

    @Override
    public void run() {
        boolean downloaded = false;
        try {
            // A null or empty baseUrl, or one that url does not contain, makes downloadToSubfolder
            // build the subfolder from protocol and host instead.
            downloaded = new FileDownloader.RemoteFile(dir, url).downloadToSubfolder(this.campaign.baseUrl);
        } catch (Throwable e) {
            SdkManager.getInstance().session.reportError("Download playable file is failed", e);
        }
        results.add(downloaded);
    }
}
