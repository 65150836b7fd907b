/*
 * Has no exception handling, so if writeToFile throws, run ends without adding anything to
 * results.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import utils.FileUtils;

/**
 * Same behaviour as HtmlBodySaveTask: it wraps html, replaces campaign.tag and writes the page.
 */
public final class HtmlBodyWriteTask implements Runnable {

    public final String html;
    public final File dir;
    public final CampaignResponse.Campaign campaign;

    public final Set<Boolean> results;

    public HtmlBodyWriteTask(File dir, String html, CopyOnWriteArraySet<Boolean> results, CampaignResponse.Campaign campaign) {
        this.html = html;
        this.campaign = campaign;
        this.dir = dir;

        this.results = results;
    }

    @Override
    public void run() {
        boolean written = false;
        String page = "<html><body>" + html + "</body></html>";
        // The markup placed in tag is exactly what gets written, so anyone later reading tag sees
        // the saved page. A null html appears in it as the text null.
        campaign.tag = page;
        written = FileUtils.writeToFile(page, dir);
        results.add(written);
    }
}
