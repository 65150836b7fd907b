package com.zalroren.ckr.offers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalroren.ckr.R;

import app.click.DispatchingClickListener;
import promo.PpvChromeClient;
import promo.PpvWebViewClient;
import promo.RewardTimer;

/**
 * A paid-to-view page: the page at extra "url" is shown, and once it has loaded the reward timer
 * counts "duration" seconds down and hands the offer "id" back as result 8.
 */
public class Ppv_Surf extends Activity {

    public ProgressBar progressBar;
    public boolean timerRunning;
    public RewardTimer timer;
    public int duration;
    public TextView timerText;
    public boolean stopped;
    public String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppv_surf);
        // This id is handed back as result 8 when the countdown ends.
        offerId = getIntent().getStringExtra("id");
        // Without a "duration" extra the countdown is 0 seconds.
        duration = getIntent().getIntExtra("duration", 0);
        progressBar = findViewById(R.id.ppv_surf_progressBar);
        timerText = findViewById(R.id.ppv_surf_timerView);
        findViewById(R.id.ppv_surf_close).setOnClickListener(new DispatchingClickListener(this, 20));
        WebView webView = findViewById(R.id.ppv_surf_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PpvWebViewClient(this));
        webView.setWebChromeClient(new PpvChromeClient(this));
        // Loaded last, so both clients are in place for the first page's events.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Leaving before the countdown ends forfeits the reward.
        stopped = true;
        // The timer is null until the page has loaded and the countdown started.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
