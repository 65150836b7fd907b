/*
 * Builds a full-screen WebView ad page and lets the loaded page drive the screen through the
 * methods exposed to JavaScript. onCreate runs a fixed sequence: configureLayout makes the
 * WebView, validateAd may finish the screen, and only a screen still open gets its layout and
 * content. Subclasses change a step by overriding it. Replay repeats the build and load, and close
 * or skip finishes the activity.
 */
package ads.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.DeviceUtils;
import listeners.AdEventListener;
import logging.Logger;

/**
 * Full-screen WebView ad screen. The page talks back through the JavaScript interface "AdSdk";
 * subclasses pick the ad, check it, lay out their controls and load the content.
 */
public abstract class PlayableBaseActivity extends Activity {

    public RelativeLayout rootLayout;
    public WebView webView;
    public ProgressBar loadingView;
    public AdBase ad;
    public boolean readyNotified;

    @NonNull
    public abstract AdBase getAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        configureLayout(rootLayout);
        validateAd();
        // validateAd finishes the screen for an unusable ad, and returning here keeps that screen
        // from loading anything.
        if (isFinishing()) return;
        setupLayout(rootLayout, savedInstanceState);
        loadContent();
    }

    public void configureLayout(RelativeLayout layout) {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every @JavascriptInterface method of this activity becomes callable from page script
        // under this name.
        webView.addJavascriptInterface(this, "AdSdk");
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
    }

    /**
     * Finishes the screen, telling the listener, when its ad can't be shown.
     */
    public abstract void validateAd();

    public void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        // The base layout holds only the WebView; the spinner from addLoadingView is not added
        // here.
        attachWebView(layout);
    }

    public void loadContent() {
        // The URL comes from getAd() on each load, so a replay fetches it again.
        webView.loadUrl(getAd().getUrl());
    }

    public WebViewClient createWebViewClient() {
        return new WebViewClient();
    }

    public WebChromeClient createChromeClient() {
        return new WebChromeClient();
    }

    public void addLoadingView(RelativeLayout layout) {
        loadingView = new ProgressBar(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(loadingView, params);
    }

    /**
     * Adds the WebView under the other views; a WebView already in place stays.
     */
    public void attachWebView(RelativeLayout layout) {
        if (webView.getParent() == null) {
            // Index 0 places the WebView beneath any controls a subclass has added.
            layout.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Builds the screen anew and loads the content again.
     */
    public void resetViews() {
        configureLayout(rootLayout);
        // No saved state is passed, since a replay starts from nothing.
        setupLayout(rootLayout, null);
        loadContent();
    }

    public AdEventListener getListener() {
        return getAd().listener;
    }

    public void openRedirect(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The flag lets the viewer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void openPackage(String packageName) {
        try {
            DeviceUtils.openPlayStore(this, packageName);
        } catch (Throwable e) {
            Logger.error("openPackage", e);
        }
    }

    public void openClickUrl(String url) {
        if (!TextUtils.isEmpty(url)) openRedirect(url);
    }

    /**
     * Follows a tracking URL in the WebView, whose client hands store redirects on.
     */
    public void trackClick(final String url) {
        if (TextUtils.isEmpty(url)) return;
        // Bridge calls arrive off the UI thread, and WebView calls must be made on it, so the load
        // is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public void closeActivity() {
        finish();
    }

    @JavascriptInterface
    public void click() {
        reportClick();
    }

    @JavascriptInterface
    public void closeAd() {
        // Finishing is posted to the UI thread because bridge calls arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        });
    }

    @JavascriptInterface
    public void doAction(String action, String content) {
        Logger.debug("doAction: " + action + " " + content);
    }

    @JavascriptInterface
    public void replay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetViews();
            }
        });
    }

    @JavascriptInterface
    public void skipAd() {
        // Skipping closes the screen exactly as closeAd does.
        closeAd();
    }

    @JavascriptInterface
    public void reportClick() {
        Logger.debug("reportClick");
    }

    @JavascriptInterface
    public void reportFinished() {
        Logger.debug("reportFinished");
    }
}
