// Stand-in for Firebase Dynamic Links' link builder (renamed; the SDK is not served): only the members that the
// project calls.
package links;

import android.os.Bundle;

import linkservice.LinkServiceImpl;

public class LinkBuilder {
    public final Bundle builderParams = new Bundle();
    public final Bundle linkParams = new Bundle();
    public final LinkServiceImpl service;

    LinkBuilder(LinkServiceImpl service) {
        this.service = service;
        builderParams.putBundle("parameters", linkParams);
    }
}
