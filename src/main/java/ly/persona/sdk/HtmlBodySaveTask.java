/*
 * Adds the write result to the given Boolean set. Because it is a set, it keeps one entry per
 * distinct outcome.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import utils.FileUtils;

/**
 * Wraps html in a minimal page, stores that markup in campaign.tag and writes it as dir/index.html.
 */
public final class HtmlBodySaveTask implements Runnable {

    public final String html;
    public final File dir;
    public final CampaignResponse.Campaign campaign;

    public final Set<Boolean> results;

    public HtmlBodySaveTask(File dir, String html, CopyOnWriteArraySet<Boolean> results, CampaignResponse.Campaign campaign) {
        this.html = html;
        this.campaign = campaign;
        this.dir = dir;

        this.results = results;
    }

    @Override
    public void run() {
        boolean written = false;
        String page = "<html><body>" + html + "</body></html>";
        // tag is replaced before the write, so it changes even if writing fails. A null html
        // becomes the text null inside the body. If writeToFile throws, nothing is added to
        // results.
        campaign.tag = page;
        written = FileUtils.writeToFile(page, dir);
        results.add(written);
    }
}
