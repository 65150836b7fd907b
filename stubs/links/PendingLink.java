// Stand-in for Firebase Dynamic Links' pending link data (renamed; the SDK is not served): only the members that
// the project calls.
package links;

// The link that the app was opened with, once the service has resolved it.
public class PendingLink {
    public LinkData linkData;

    public static class LinkData {
        // the deep link
        public String c;
    }
}
