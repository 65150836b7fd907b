// Stand-in for Firebase Dynamic Links' entry point (renamed; the SDK is not served): only the members that the
// project calls. Links are shortened on the device by linkservice.LinkServiceImpl.
package links;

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
}
