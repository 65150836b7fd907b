/*
 * Chrome client that calls onHalfProgress once per instance, on the first progress report above
 * 50, and passes every report on to the base class. This class never resets halfReached, so later
 * page loads in the same client do not call it again.
 */
package app.util;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressClient extends WebChromeClient {
    public boolean halfReached = false;

    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        // A report of exactly 50 does not trigger the call; 51 does.
        if(newProgress > 50 && !this.halfReached) {
            this.halfReached = true;
            this.onHalfProgress();
        }
        super.onProgressChanged(view, newProgress);
    }

    // Called once, the first time the progress passes 50.
    public void onHalfProgress(){

    }

}
