/*
 * Click listener for two Scratcher buttons, chosen by action: 0 hands off to onBackPressed, and
 * any other value closes the error dialog and asks the server to scratch the card. The request is
 * sent only while exitBlocked is false, with the loading dialog shown and ScratcherCallback
 * receiving the reply.
 */
package handlers;

import android.view.View;

import com.zalroren.ckr.games.Scratcher;

import app.net.AdHelper;
import app.net.ApiClient;
import app.net.ScratchCardRequest;

public final class ScratcherClickListener implements View.OnClickListener {
    public final int action;
    public final Scratcher scratcher;

    public ScratcherClickListener(Scratcher scratcher, int action) {
        this.action = action;
        this.scratcher = scratcher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Scratcher scratcher = this.scratcher;
        switch (this.action) {
            case 0:
                scratcher.onBackPressed();
                return;
            default:
                // The error dialog is closed on every such click, even when no request follows.
                scratcher.errorDialog.dismiss();
                if (!scratcher.exitBlocked) {
                    // Setting the flag before sending means later clicks, while it stays true,
                    // only close the dialog and send nothing more.
                    scratcher.exitBlocked = true;
                    if (!scratcher.loadingDialog.isShowing()) {
                        scratcher.loadingDialog.show();
                    }
                    // The card id stored on the screen picks which card the request is for.
                    String id = scratcher.id;
                    ScratcherCallback scratcherCallback = new ScratcherCallback(scratcher);
                    String unitId = AdHelper.baseUrl;
                    ApiClient.verifyLicense(scratcher, new ScratchCardRequest(scratcher, id, scratcherCallback));
                    return;
                }
                return;
        }
    }
}
