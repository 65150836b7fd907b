/*
 * Shows a popup offer as a transparent WebView over the screen beneath it, on top of
 * PlayableBaseActivity. Its ad is a BannerAd from the shared BannerAd.instances map, keyed by the
 * "PopupOfferAd" intent extra and cached in ad on first use. An impression is tracked once the
 * base layout is set up, and validateAd finishes the activity when the ad unit id is empty or
 * AdSdk is not initialized. Clicks coming through click(url), click() or reportClick() all end in
 * click(), which records the click on the ad and opens the click URL.
 */
package ly.persona.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ads.api.AdBase;
import ads.api.BannerAd;
import ads.api.PlayableBaseActivity;
import ads2.AdException;
import java.util.HashMap;
import logging.Logger;
import app.util.DeviceUtils;

public final class PopupOfferActivity extends PlayableBaseActivity {

    @Override
    public final void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        super.setupLayout(layout, savedInstanceState);

        // The impression is tracked only after the base layout setup has returned.
        getAdInstance().trackImpression(null);
    }

    @JavascriptInterface
    public void click(String url) {
        // Routes to the no-argument click(), so all click paths share one handling.
        click();
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        super.closeAd();
    }

    @Override
    public final void validateAd() {
        // Both failures give the same message. Example: with no "PopupOfferAd" extra the key
        // becomes "", so isEmpty is true and the activity finishes even when the SDK is
        // initialized.
        if (TextUtils.isEmpty(getAdInstance().adUnitId) || !AdSdk.isInitialized()) {

            if (getListener() != null) {
                getListener().onError(new AdException("placementId should not be empty."));
            }

            Logger.error("placementId should not be empty.");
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
    public final void configureLayout(RelativeLayout layout) {
        super.configureLayout(layout);

        // The WebView, the layout and the window background are all made transparent, so the page
        // is drawn directly over the previous screen.
        webView.setBackgroundColor(Color.TRANSPARENT);
        layout.setBackgroundColor(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (getListener() != null && !readyNotified) {
                    readyNotified = true;
                }

                // Checks the URL of each finished page and hands Play Store links to openRedirect;
                // the popup is not closed here.
                if (DeviceUtils.isPlayStoreUrl(url)) {
                    openRedirect(url);
                }
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Each reported load error sends its own onError to the listener.
                if (getListener() != null) {
                    getListener().onError(new AdException("Error while loading"));
                }
            }
        };
    }

    @Override
    @NonNull
    public final AdBase getAd() {
        return getAdInstance();
    }

    @Override
    public final void closeActivity() {
        // Closing the popup just finishes the activity.
        finish();
    }

    // Reuses one cached instance per placement id.
    @NonNull
    public final BannerAd getAdInstance() {
        // Cached in ad after the first call. A missing extra becomes the empty-string key; the map
        // is read without a lock and then read again under synchronized(BannerAd.class), so racing
        // callers share one BannerAd whose ad unit id equals the key.
        if (ad == null) {
            String placementId = getIntent().getStringExtra("PopupOfferAd");
            if (placementId == null) {
                placementId = "";
            }

            HashMap<String, BannerAd> instances = BannerAd.instances;
            BannerAd instance = null;
            if (instances.containsKey(placementId)) {
                instance = instances.get(placementId);
            }

            if (instance == null) {
                synchronized (BannerAd.class) {
                    BannerAd cached = null;
                    if (instances.containsKey(placementId)) {
                        cached = instances.get(placementId);
                    }

                    if (cached == null) {
                        instance = new BannerAd();
                        instance.adUnitId = placementId;
                        instances.put(placementId, instance);
                    } else {
                        instance = cached;
                    }
                }
            }

            ad = instance;
        }

        return (BannerAd) ad;
    }

    @JavascriptInterface
    @Override
    public void replay() {
        super.replay();
    }

    @Override
    @JavascriptInterface
    public void reportClick() {
        // A reported click follows the same path as a direct click, recording it and opening the
        // click URL.
        click();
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

    @Override
    @JavascriptInterface
    public void click() {
        // The click is recorded on the ad before the click URL is opened.
        getAdInstance().onClick(null, null);

        openClickUrl(null);
    }
}
