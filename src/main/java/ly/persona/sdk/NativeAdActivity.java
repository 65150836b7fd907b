/*
 * Shows a native ad in a WebView on top of PlayableBaseActivity. onCreate reads the trackingUrl,
 * appId and placementId intent extras, runs the base onCreate, then reports a click when appId is
 * set; loadContent later loads trackingUrl into the web view. The ad is found lazily in the shared
 * NativeAd.instances map, keyed by placementId, so activities for one placement share a single
 * NativeAd. A Play Store redirect always ends the activity, and the store link is opened only when
 * appId is empty and the activity is still alive.
 */
package ly.persona.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import ads.api.AdBase;
import ads.api.PlayableBaseActivity;
import ads2.AdException;
import java.util.HashMap;
import logging.Logger;
import app.util.DeviceUtils;

public class NativeAdActivity extends PlayableBaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Filled from intent extras in onCreate before the base onCreate runs, so they are already set
     * for base-class setup and for loadContent.
     */
    public String trackingUrl;
    public String appId;
    public String placementId;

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
        // Fails fast when the shared ad is not ready: the listener, if any, gets an AdException,
        // the error is logged and the activity finishes.
        if (!getAdInstance().isReady()) {

            if (getListener() != null) {
                getListener().onError(new AdException("Use load() first before show()"));
            }

            Logger.error("Use load() first before show()");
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
        webView.loadUrl(trackingUrl);
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                Logger.info("RedirectUrl: " + redirectUrl);

                // A Play Store URL is never loaded here; returning true stops the WebView
                // navigating. Example: appId "abc" only logs and finishes, while an empty appId on
                // a live activity opens the redirect first and then finishes.
                if (DeviceUtils.isPlayStoreUrl(redirectUrl)) {
                    if (!TextUtils.isEmpty(appId)) {
                        Logger.info("Redirecting finished");
                    } else if (isFinishing() || isDestroyed()) {
                        Logger.info("Activity is Finishing, Redirecting finished");
                    } else {
                        openRedirect(redirectUrl);
                    }

                    finish();
                    return true;
                }

                // Any other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, redirectUrl);
            }
        };
    }

    @Override
    @NonNull
    public final AdBase getAd() {
        return getAdInstance();
    }

    // Reuses one cached instance per placement id.
    @NonNull
    public final NativeAd getAdInstance() {
        // Resolved once and cached in ad. A null placementId becomes the empty-string key. The map
        // is read first without a lock, then read again inside synchronized(NativeAd.class), so
        // two callers racing on one key still end up with the same instance.
        if (ad == null) {
            String key = placementId;
            if (key == null) {
                key = "";
            }

            HashMap<String, NativeAd> instances = NativeAd.instances;
            NativeAd instance = null;
            if (instances.containsKey(key)) {
                instance = instances.get(key);
            }

            if (instance == null) {
                synchronized (NativeAd.class) {
                    NativeAd cached = null;
                    if (instances.containsKey(key)) {
                        cached = instances.get(key);
                    }

                    if (cached == null) {
                        instance = new NativeAd();
                        // The new instance gets its ad unit id from the key before it is stored,
                        // so later lookups find it fully set.
                        instance.adUnitId = key;
                        instances.put(key, instance);
                    } else {
                        instance = cached;
                    }
                }
            }

            ad = instance;
        }

        return (NativeAd) ad;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        trackingUrl = intent.getStringExtra("trackingUrl");
        appId = intent.getStringExtra("appId");
        placementId = intent.getStringExtra("placementId");

        // The extras are read first so they are in place when the base onCreate runs.
        super.onCreate(savedInstanceState);

        reportClick();
    }

    @Override
    public final void reportClick() {
        // With a null or empty appId no click is tracked.
        if (!TextUtils.isEmpty(appId)) {
            trackClick(appId);
        }
    }

    @JavascriptInterface
    @Override
    public void reportFinished() {
        super.reportFinished();
    }

    @Override
    @JavascriptInterface
    public void skipAd() {
        super.skipAd();
    }

    @Override
    @JavascriptInterface
    public void replay() {
        super.replay();
    }
}
