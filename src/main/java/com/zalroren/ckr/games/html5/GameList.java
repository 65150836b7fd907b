/*
 * Plays one HTML5 game bundled in the app's assets in a full WebView. Orientation, action bar and
 * title are taken from the intent before the layout is set. The page is then loaded with
 * JavaScript and DOM storage switched on.
 */
package com.zalroren.ckr.games.html5;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zalroren.ckr.R;

/** A local HTML5 game file of the app's assets (extras "title", "file", "landscape", "na" = no action bar). */
public class GameList extends AppCompatActivity {
    public WebView web;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView; sensor landscape lets the device turn between both
        // landscape sides.
        if (getIntent().getBooleanExtra("landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // getSupportActionBar returns null when the theme has no action bar, hence the null check.
        if (getIntent().getBooleanExtra("na", false) && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.html_game_list);
        web = findViewById(R.id.html_game_list_web);
        web.getSettings().setJavaScriptEnabled(true);
        // With DOM storage on, the page's localStorage and sessionStorage work; without it, calls
        // to them fail.
        web.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("file:///android_asset/" + getIntent().getStringExtra("file"));
    }
}
