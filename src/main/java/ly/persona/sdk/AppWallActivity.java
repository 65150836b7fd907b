/*
 * Shows an app-wall ad's HTML in a WebView. The ad comes from the intent's "AppWallAd" extra and
 * is cached in the inherited ad field. loadContent loads the ad's HTML, or finishes the activity
 * when there is none, and setupLayout attaches the WebView and records an impression. Page finish
 * and the progress hook both signal onLoaded, load errors signal onError, and Play Store links go
 * to openRedirect. Annotated methods let page scripts close, replay, skip or report clicks.
 */
package ly.persona.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import ads.api.AdBase;
import ads.api.AdMetadata;
import ads.api.AppWallAd;
import ads.api.PlayableBaseActivity;
import ads2.AdException;
import app.util.DeviceUtils;
import app.util.WebProgressClient;
import logging.Logger;

public class AppWallActivity extends PlayableBaseActivity {

    @NonNull
    public final AppWallAd getAdInstance() {
        // The ad is looked up once and then cached, so later calls return the same instance; the
        // cast assumes that instance is an AppWallAd.
        if (this.ad == null) {
            this.ad = AppWallAd.getInstance(
                    getIntent().getStringExtra("AppWallAd"));
        }
        return (AppWallAd) ad;
    }

    @NonNull
    @Override
    public final AdBase getAd() {
        return this.getAdInstance();
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The listener may be null, so each callback checks it; onLoaded can fire both
                // here and from the progress hook.
                if (getListener() != null) {
                    getListener().onLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (getListener() != null) {
                    getListener().onError(new AdException("Error while loading"));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.verbose("shouldOverrideUrlLoading: " + url);
                // Returning true stops the WebView from loading the store link itself; any other
                // URL gets the default handling.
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
            public void onHalfProgress() {
                // Hides the loading view that loadContent made visible, then reports loaded.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (getListener() != null) {
                    getListener().onLoaded();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Logger.debug("chromium", message.message() + " at " +
                        message.sourceId() + ":" + message.lineNumber());
                // Returning true marks the console message as handled once it has been logged.
                return true;
            }
        };
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        super.closeAd();
    }

    @Override
    @JavascriptInterface
    public void replay() {
        super.replay();
    }

    @Override
    @JavascriptInterface
    public void skipAd() {
        super.skipAd();
    }

    @Override
    @JavascriptInterface
    public void reportClick() {
        super.reportClick();
    }

    @Override
    @JavascriptInterface
    public void reportFinished() {
        super.reportFinished();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void click() {
        super.click();
    }

    /**
     * Reports a click described by JSON with campaignId and trackingUrl.
     */
    @JavascriptInterface
    public void reportClick(String data) {
        // A parse failure drops the metadata. Since optString yields an empty string for absent
        // keys, a missing campaignId or trackingUrl also means nothing is reported.
        AdMetadata clickMetadata = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                clickMetadata = new AdMetadata();
                clickMetadata.name = json.optString("campaignId");
                clickMetadata.value = json.optString("trackingUrl");
            } catch (Throwable e) {
                e.printStackTrace();
                clickMetadata = null;
            }
        }

        if (clickMetadata != null
                && !TextUtils.isEmpty(clickMetadata.name)
                && !TextUtils.isEmpty(clickMetadata.value)) {
            // The campaign id goes to the ad's click handler and the tracking URL is fired
            // separately.
            this.getAdInstance().onClick(clickMetadata.name, null);
            this.trackClick(clickMetadata.value);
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
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (webView != null) {
            // Without HTML there is nothing to show, so the activity closes.
            if (TextUtils.isEmpty(getAdInstance().getHtml())) {
                finish();
            } else {
                webView.loadDataWithBaseURL(null, getAdInstance().getHtml(), "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public final void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        // Attaches the WebView before the superclass setup, then records one impression per setup
        // call.
        attachWebView(layout);
        super.setupLayout(layout, savedInstanceState);
        getAdInstance().trackImpression(getAdInstance().adUnitId);
    }

    @Override
    public final void validateAd() {
        // Showing an ad before it has loaded closes the activity at once, reporting the misuse to
        // the listener and the log.
        if (!getAdInstance().isLoaded()) {

            if (this.getListener() != null) {
                this.getListener().onError(
                        new AdException("Use load() first before show()"));
            }

            Logger.warn("Use load() first before show()");
            this.finish();
        }
    }
}
