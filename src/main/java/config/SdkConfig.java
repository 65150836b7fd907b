package config;

/** The offerwall SDK's credentials, set by the host screen before the wall is shown. */
public final class SdkConfig {

    public static SdkConfig instance;
    public String appId;
    public String secretKey;
    public String userId;

    public static SdkConfig getInstance() {
        // Created on first use. The one shared instance means each host overwrites the previous
        // host's values.
        if (instance == null)
            instance = new SdkConfig();
        return instance;
    }
}
