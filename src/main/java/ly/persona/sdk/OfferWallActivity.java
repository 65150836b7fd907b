/*
 * Hosts an offer wall in a WebView on top of PlayableBaseActivity. The ad is an OfferWallAd from
 * OfferWallAd.getInstance, using the "OfferWallAd" intent extra as ad unit id, and it is fetched
 * lazily by validateAd or getAd, whichever runs first. A loading view is added before the base
 * layout is built, shown when loadContent starts and hidden once the Chrome client reports half
 * progress. The listener gets onReady before the content loads and onError on a page-load error or
 * when the ad is not ready. Play Store links go to openRedirect and the activity stays open.
 */
package ly.persona.sdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ads.api.AdBase;
import ads.api.OfferWallAd;
import ads.api.PlayableBaseActivity;
import ads2.AdException;
import logging.Logger;
import app.util.DeviceUtils;
import app.util.WebProgressClient;

public final class OfferWallActivity extends PlayableBaseActivity {

    @Override
    public final void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        // The loading view is added before the base layout setup, so loadContent and the progress
        // client can find it later.
        this.addLoadingView(layout);

        super.setupLayout(layout, savedInstanceState);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void click() {
        super.click();
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        super.closeAd();
    }

    @Override
    public final void validateAd() {
        // Same lazy lookup as getAd, repeated so the ad is set whichever method is called first.
        if (this.ad == null) {
            String adUnitId = this.getIntent().getStringExtra("OfferWallAd");
            this.ad = OfferWallAd.getInstance(adUnitId);
        }

        // If the ad is not ready, the listener, if any, hears an AdException, the error is logged
        // and the activity finishes.
        if (!this.ad.isReady()) {
            if (getListener() != null) {
                getListener().onError(new AdException("You need to setAppId() first"));
            }

            Logger.error("You need to setAppId() first");
            finish();
        }
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void doAction(String action, String content) {
        super.doAction(action, content);
    }

    @Override
    public final void loadContent() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        // onReady fires before the base loadContent, so before the page has loaded, not after.
        if (getListener() != null) {
            getListener().onReady();
        }

        super.loadContent();
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Fires on every reported load error, so one page may send several onError calls.
                if (getListener() != null) {
                    getListener().onError(new AdException("Error while loading"));
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("shouldOverrideUrlLoading: " + url);

                // Returning true keeps the store link out of the WebView; unlike the native ad
                // screen, this activity is not finished here.
                if (DeviceUtils.isPlayStoreUrl(url)) {
                    openRedirect(url);

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    public final WebChromeClient createChromeClient() {
        return new WebProgressClient() {
            @Override
            public final void onHalfProgress() {
                // Declared by WebProgressClient; the loading view is hidden once the page is half
                // loaded instead of waiting for it to finish.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.debug(
                        "chromium",
                        consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber()
                );

                // Returning true marks the console message as handled after it has been sent to
                // the debug log.
                return true;
            }
        };
    }

    @Override
    @NonNull
    public final AdBase getAd() {
        if (this.ad == null) {
            String adUnitId = this.getIntent().getStringExtra("OfferWallAd");
            this.ad = OfferWallAd.getInstance(adUnitId);
        }

        return this.ad;
    }

    @JavascriptInterface
    @Override
    public void replay() {
        super.replay();
    }

    @JavascriptInterface
    @Override
    public void reportClick() {
        super.reportClick();
    }

    @JavascriptInterface
    @Override
    public void reportFinished() {
        super.reportFinished();
    }

    @JavascriptInterface
    @Override
    public void skipAd() {
        super.skipAd();
    }
}
