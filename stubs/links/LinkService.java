// Stand-in for Firebase Dynamic Links' entry point (renamed; the SDK is not served): only the members that the
// project calls. Links are shortened on the device by linkservice.LinkServiceImpl.
package links;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import appcore.AppInstance;
import linkservice.LinkServiceImpl;

public class LinkService {
    private static LinkService instance;
    public final AppInstance app;
    public final LinkServiceImpl impl = new LinkServiceImpl();

    LinkService(AppInstance app) {
        this.app = app;
    }

    public static synchronized LinkService getInstance(AppInstance app) {
        if (instance == null) instance = new LinkService(app);
        return instance;
    }

    // A builder preset with the app's API key, as the SDK's is.
    public LinkBuilder newBuilder() {
        LinkBuilder builder = new LinkBuilder(impl);
        builder.builderParams.putString("apiKey", app.apiKey);
        return builder;
    }

    // The link the app was opened with: the intent's own data (no link server resolves it), or null.
    public Task<PendingLink> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) return Tasks.forResult(null);
        PendingLink link = new PendingLink();
        link.linkData = new PendingLink.LinkData();
        link.linkData.c = intent.getData().toString();
        return Tasks.forResult(link);
    }
}
