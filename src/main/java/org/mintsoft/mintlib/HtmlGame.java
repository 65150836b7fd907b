/*
 * Loads the game URL in a JavaScript-enabled WebView and passes system UI changes to
 * ImmersiveModeListener. At startup a GameTimerTask is posted on the main-thread handler after
 * interval seconds, while GameTouchListener receives the player's touches. On back, playTime
 * decides whether the activity closes at once or shows the claim dialog.
 */
package org.mintsoft.mintlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalroren.ckr.R;

import app.net.GameTimerTask;
import app.net.GameTouchListener;
import app.net.HtmlGameClickListener;
import app.net.ImmersiveModeListener;

/**
 * An online HTML5 game (extras "url", "landscape", "na" = no title bar) in full screen. Play time counts only
 * the ticks (GameTimerTask mode 2) in which the player touched the game; on leaving, played time can be claimed.
 */
public class HtmlGame extends Activity {
    public Dialog claimDialog;
    public View progressView;
    public String url, playTimeText;
    public boolean active;
    public long elapsed, startTime, playTime;
    /**
     * Seconds between timer ticks; the first tick is posted after interval * 1000 = 5000 ms.
     */
    public int interval = 5;
    /**
     * Bound to the main looper, so timer tasks run on the UI thread and can all be removed in
     * onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("na", false)) {
            // requestWindowFeature must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (getIntent().getBooleanExtra("landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.html_game);
        progressView = findViewById(R.id.html_game_progress);
        url = getIntent().getStringExtra("url");
        WebView web = findViewById(R.id.html_game_web);
        web.getSettings().setJavaScriptEnabled(true);
        // DOM storage gives the page a working localStorage.
        web.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link and redirect loads inside this WebView instead of
        // handing them to a browser.
        web.setWebViewClient(new WebViewClient());
        web.setOnTouchListener(new GameTouchListener(this));
        web.loadUrl(url);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this));
        // Calling it once with 0 runs its handling at start, not only after the first visibility
        // change.
        new ImmersiveModeListener(this).onSystemUiVisibilityChange(0);
        startTime = System.currentTimeMillis();
        handler.postDelayed(new GameTimerTask(this, 2), interval * 1000L);
    }

    @Override
    public void onBackPressed() {
        // While a claim is on its way back waits; with no play time there is nothing to claim.
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (playTime == 0) {
            finish();
            return;
        }
        playTimeText = String.valueOf(playTime);
        // The dialog is built once and reused, and only its time text is refreshed on each back
        // press.
        if (claimDialog == null) {
            claimDialog = new Dialog(this);
            claimDialog.setContentView(R.layout.dialog_html_game);
            claimDialog.findViewById(R.id.dialog_html_game_claim).setOnClickListener(new HtmlGameClickListener(this));
            claimDialog.findViewById(R.id.dialog_html_game_leave).setOnClickListener(v -> finish());
        }
        ((TextView) claimDialog.findViewById(R.id.dialog_html_game_time)).setText(playTimeText);
        claimDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks stops the timer task from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
