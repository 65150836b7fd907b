// Stand-in for the Fyber offerwall SDK (not served): only the members sdkoffers/fyber.java calls.
package offerwall;

import android.content.Intent;

public interface OfferwallCallback {
    void onRequestError(OfferwallError error);

    void onOfferwallAvailable(Intent intent);
}
