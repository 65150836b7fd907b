// Stand-in for the Firebase app instance that Dynamic Links is created from (Firebase is not served): only the
// members that the project calls. Its options carry the API key that link building requires.
package appcore;

public class AppInstance {
    private static final AppInstance DEFAULT = new AppInstance("local");
    public final String apiKey;

    public AppInstance(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Always gives the same instance, with key "local"; Firebase's default app throws until it is
     * initialized.
     */
    public static AppInstance getDefault() {
        return DEFAULT;
    }
}
