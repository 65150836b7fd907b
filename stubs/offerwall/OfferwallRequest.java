// Stand-in for the Fyber offerwall SDK (not served): only the members sdkoffers/fyber.java calls.
// Shows nothing: a started SDK with an app id and a security token gets an (empty) offerwall
// Intent, anything else a request error.
package offerwall;

import android.content.Context;
import android.content.Intent;

import offers.OfferwallSdk;

public class OfferwallRequest {
    private final OfferwallCallback callback;

    public OfferwallRequest(OfferwallCallback callback) {
        this.callback = callback;
    }

    public void request(Context context) {
        OfferwallSdk sdk = OfferwallSdk.instance;
        if (sdk == null || !sdk.started.get() || sdk.appId == null || sdk.settings.credentials.securityToken == null)
            callback.onRequestError(new OfferwallError("Offerwall SDK not started"));
        else
            callback.onOfferwallAvailable(new Intent("offerwall.SHOW"));
    }
}
