/*
 * Tracks page loading for surf: the progress bar follows the load and is hidden at 100. The first
 * time a load reaches 100, it starts a RewardTimer for surf.duration seconds. The timerRunning
 * flag, cleared by RewardTimer.onFinish, keeps later loads from starting a second timer while one
 * runs.
 */
package promo;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalroren.ckr.offers.Ppv_Surf;

public final class PpvChromeClient extends WebChromeClient {
    public final Ppv_Surf surf;

    public PpvChromeClient(Ppv_Surf surf){
        this.surf = surf;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100 && surf.progressBar.getVisibility() == View.GONE) {
            surf.progressBar.setVisibility(View.VISIBLE);
        }
        surf.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            if (!surf.timerRunning) {
                surf.timerRunning = true;
                // The 1000L makes the product a long, so a duration of 30 gives 30000 ms.
                surf.timer = new RewardTimer(surf,surf.duration * 1000L);
                surf.timer.start();
            }
            surf.progressBar.setVisibility(View.GONE);
        }
    }
}
