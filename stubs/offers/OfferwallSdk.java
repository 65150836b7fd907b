// Stand-in for the Fyber offerwall SDK (not served): only the members sdkoffers/fyber.java calls.
package offers;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class OfferwallSdk {
    public static OfferwallSdk instance;
    public final AtomicBoolean started = new AtomicBoolean();
    public final Settings settings = new Settings();
    public final String appId;

    OfferwallSdk(String appId) {
        this.appId = appId;
    }

    public static OfferwallSdk create(Activity activity, String appId) {
        instance = new OfferwallSdk(appId);
        return instance;
    }

    public void start() {
        started.set(true);
    }

    public static class Settings {
        public final Credentials credentials = new Credentials();
    }

    public static class Credentials {
        public String securityToken;
        public String userId;
    }
}
