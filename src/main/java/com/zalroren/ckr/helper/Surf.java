/*
 * Opens the web page named by the "url" extra in a WebView, in full screen if "fullscreen" is set.
 * The back, forward and close views get listeners built with this activity, which can reach
 * webView through its public field.
 */
package com.zalroren.ckr.helper;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

import app.click.DispatchingClickListener;
import app.click.MenuClickListener;
import app.click.PageClickListener;

/** A web page in the app: extras "url" and "fullscreen". */
public class Surf extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            // The window flag is added before setContentView, so the first layout is drawn without
            // the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.surf);
        webView = findViewById(R.id.surf_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView, so the back and forward
        // views act on its own history.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.surf_back).setOnClickListener(new MenuClickListener(this, 18));
        findViewById(R.id.surf_forward).setOnClickListener(new DispatchingClickListener(this, 19));
        findViewById(R.id.surf_close).setOnClickListener(new PageClickListener(this, 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
