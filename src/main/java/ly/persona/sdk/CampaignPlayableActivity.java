/*
 * Shows a playable campaign in the base playable web view and, for non-video campaigns, keeps the
 * close button behind a countdown. setupLayout measures sizes, builds the top-right close button,
 * countdown text and progress ring, applies the orientation asked for by intent extras, then
 * starts the countdown. CloseCountdownTimer.onFinish swaps the ring and text for the close button.
 * onPause and onResume shift the timer's end time so time in the background does not count. The ad
 * placement is resolved lazily from the "CampaignAd" extra and shared by every method, and on
 * destroy the shown campaign is dropped from the placement's cache.
 */
package ly.persona.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.zalroren.ckr.R;

import java.util.concurrent.TimeUnit;

import ads.api.AdBase;
import ads.api.PlayableBaseActivity;
import ads.api.RewardTask;
import ads2.AdException;
import logging.Logger;
import app.util.CountdownTimer;
import app.util.DeviceUtils;
import app.util.TaskExecutor;
import widget.ProgressCircle;

public class CampaignPlayableActivity extends PlayableBaseActivity {

	public ProgressCircle progressView;
	@VisibleForTesting
	public ImageView closeButton;
	public TextView countdownView;

	public int progressHeight;
	public int progressWidth;
	public float density;
	public static final int DEFAULT_INT_VALUE = 0;

	public final CloseClickListener closeClickListener = new CloseClickListener();
	public final CloseCountdownTimer countdownTimer = new CloseCountdownTimer();

	@Override
	public void setupLayout(RelativeLayout rootLayout, Bundle savedInstanceState) {
		super.setupLayout(rootLayout, savedInstanceState);
		// updateSizes must run before addControls, because the progress ring's layout params read
		// progressWidth, progressHeight and density.
		updateSizes();
		addControls(rootLayout);
		// The controls exist only after addControls; the close button starts hidden and disabled
		// until the countdown ends.
		setCloseVisible(false);
		// Map the requested orientation extra to a screen orientation
		String orientation = getIntent().getStringExtra("ort");
		if (orientation != null) {
			byte orientationIndex;
			// Each branch checks the hash code first and then confirms with equals, so only the
			// exact strings "all", "portrait" and "landscape" select 0, 1 or 2; anything else,
			// including a string with a colliding hash, gives -1.
			int hash = orientation.hashCode();
			if (hash != 96673) {
				if (hash != 729267099) {
					if (hash == 1430647483 && orientation.equals("landscape")) {
						orientationIndex = 2;
					} else {
						orientationIndex = -1;
					}
				} else if (orientation.equals("portrait")) {
					orientationIndex = 1;
				} else {
					orientationIndex = -1;
				}
			} else if (orientation.equals("all")) {
				orientationIndex = 0;
			} else {
				orientationIndex = -1;
			}
			if (orientationIndex != 0) {
				if (orientationIndex != 1) {
					if (orientationIndex != 2) {
						// An unknown value falls back to the "currentOrt" extra, which defaults to
						// the sensor orientation that "all" requests.
						setRequestedOrientation(getIntent().getIntExtra("currentOrt", ActivityInfo.SCREEN_ORIENTATION_SENSOR));
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}

		// Runs last because it toggles the views that addControls created.
		initCountdown();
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
		// A ready placement lets the show go on; otherwise the listener, if set, gets an
		// AdException, a warning is logged and the activity closes.
		if (getAdInstance().isReady()) {
			return;
		}
		if (getListener() != null) {
			getListener().onError(new AdException("Use load() first before show()"));
		}
		Logger.warn("Use load() first before show()");
		finish();
	}

	@Override
	@JavascriptInterface
	@Deprecated
	public void doAction(String action, String content) {
		super.doAction(action, content);
	}

	@Override
	public final WebViewClient createWebViewClient() {
		return new WebViewClient() {

			@Override
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.log("RedirectUrl: " + url);
				// Store links are always consumed by returning true, so the web view never loads
				// them. An external redirect is opened only when the campaign has no Android
				// package id and the activity is still alive. Other URLs get the default handling.
				if (DeviceUtils.isPlayStoreUrl(url)) {
					AdPlacement placement = getAdInstance();
					String packageId = placement.isReady() ? placement.campaigns.getFirstCampaign().androidPackageId : null;
					if (!TextUtils.isEmpty(packageId)) {
						Logger.log("Redirecting finished");
					} else if (!isFinishing() && !isDestroyed()) {
						openRedirect(url);
					} else {
						Logger.log("Activity is Finishing, Redirecting finished");
					}

					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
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
		finish();
	}

	@Override
	public final void resetViews() {
		// Views are cleared before the base reset runs, and restartTimer then ends the countdown
		// so the close button shows.
		rootLayout.removeAllViews();
		super.resetViews();
		restartTimer();
	}

	@VisibleForTesting
	public final void setCloseVisible(boolean visible) {
		// The enabled state follows visibility, so a hidden button cannot take clicks.
		closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		closeButton.setEnabled(visible);
	}

	@Override
	public void onBackPressed() {
		// Non-rewardable ads close on back at any time; rewardable ones close only once the close
		// button is visible. In every other case back is ignored.
		if (!getAdInstance().isRewardable() || (closeButton.getVisibility() == View.VISIBLE && getAdInstance().isRewardable())) {
			finish();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AdPlacement placement = getAdInstance();
		if (placement != null) {
			// Drop the shown campaign from the cached entries
			CampaignCache cache = placement.campaigns;
			// Removes the entry keyed by the current campaign and clears the current pointer; a
			// null or empty cache is left untouched.
			SparseArray<CampaignResponse.Campaign> campaigns = cache.campaigns;
			if (campaigns != null && campaigns.size() != 0) {
				campaigns.remove(cache.current.campaignKey());
				cache.current = null;
			}
		}
	}

	public void onCloseClick() {
		closeAd();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Video campaigns have no timed countdown. The remainder is taken from the absolute end
		// time; e.g. an end at 12000 ms elapsed, paused at 9000, leaves 3000 ms.
		if (!getAdInstance().isVideoCampaign()) {
			countdownTimer.remainingMillis = countdownTimer.stopTimeInFuture - SystemClock.elapsedRealtime();
			countdownTimer.paused = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!getAdInstance().isVideoCampaign()) {
			if (countdownTimer.paused) {
				// Rebuilds the end time from the saved remainder, e.g. 3000 ms left and resumed at
				// 20000 gives a new end of 23000, then posts message 1 to the timer's handler as
				// initCountdown does on start.
				countdownTimer.stopTimeInFuture = SystemClock.elapsedRealtime() + countdownTimer.remainingMillis;
				countdownTimer.paused = false;
				Handler handler = countdownTimer.handler;
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}


	/**
	 * Ends the countdown at once rather than restarting it: pending message-1 ticks are dropped,
	 * the timer is marked cancelled and onFinish shows the close button. It runs on the UI thread
	 * because it touches views and can be reached from JavaScript callbacks.
	 */
	public final void restartTimer() {
		if (getAdInstance().isVideoCampaign()) {
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				countdownTimer.handler.removeMessages(1);
				countdownTimer.cancelled = true;
				countdownTimer.onFinish();
			}
		});
	}

	public final void addControls(RelativeLayout activityLayout) {
		// The close button, the countdown text (starting at "5") and the progress ring are stacked
		// in the center of one wrap-content box pinned to the top-right corner with 15 px margins.
		RelativeLayout buttonsLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, 15, 15, 0);

		RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeButton = new ImageView(getApplicationContext());
		closeButton.setImageResource(R.drawable.close);
		closeButton.setBackgroundResource(R.drawable.close);
		closeButton.setOnClickListener(closeClickListener);
		closeButton.setVisibility(View.VISIBLE);
		buttonsLayout.addView(closeButton, parentParams);

		countdownView = new TextView(getApplicationContext());
		countdownView.setBackgroundColor(Color.TRANSPARENT);
		countdownView.setTextColor(Color.WHITE);
		countdownView.setShadowLayer(1.5f, -1, 1, Color.LTGRAY);
		countdownView.setText(String.valueOf(5));
		countdownView.setVisibility(View.GONE);
		buttonsLayout.addView(countdownView, parentParams);

		progressView = new ProgressCircle(getApplicationContext());
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
		progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonsLayout.addView(progressView, progressLayoutParams);
		progressView.setIndeterminate(false);
		progressView.setColor(Color.WHITE);

		double strokeWidthDp = 1.7;
		// The stroke is 1.7 dp scaled by density and floored to at least 1 px; e.g. density 0.75
		// gives 1.275, truncated to 1, and density 3 gives 5.
		int strokeWidthPx = (int) (strokeWidthDp * density);

		if (strokeWidthPx < 1) {
			strokeWidthPx = 1;
		}

		progressView.setThickness(strokeWidthPx);

		activityLayout.addView(buttonsLayout, layoutParams);
	}

	public final void updateSizes() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Pixels divided by 160 times density approximate inches; e.g. 1080 x 1920 at density 3
		// gives 2.25 x 4 in and a diagonal of about 4.6, so the controls stay at 27 x 3 = 81 px.
		double widthInches = (metrics.widthPixels / (160 * metrics.density));
		double heightInches = (metrics.heightPixels / (160 * metrics.density));
		double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

		density = getResources().getDisplayMetrics().density;
		// Screens larger than six inches get doubled controls
		if (diagonalInches > 6) {
			density *= 2;
		}

		progressWidth = (int) (27 * density);
		progressHeight = (int) (27 * density);
	}

	public class CloseClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			onCloseClick();
		}
	}

	public class CloseCountdownTimer extends CountdownTimer {

		public final CampaignPlayableActivity activity = CampaignPlayableActivity.this;


		@Override
		public final void onFinish() {
			// Replaces the ring and number with an enabled close button; restartTimer also calls
			// this directly to skip the countdown.
			progressView.setVisibility(View.GONE);
			setCloseVisible(true);
			countdownView.setVisibility(View.GONE);
		}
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

	@Override
	@JavascriptInterface
	public void reportClick() {
		AdPlacement placement = getAdInstance();
		String impressionId = placement.getImpressionId();
		placement.onClick(null, impressionId);
		// Reports the click to the placement, then passes the first campaign's prepared tracking
		// URL to trackClick. If that campaign has an Android package id, the package is opened. A
		// placement that is not ready yields null for both values.
		trackClick(placement.isReady() ? placement.campaigns.getFirstCampaign().preparedTrackingUrl : null);

		if (!TextUtils.isEmpty(placement.isReady() ? placement.campaigns.getFirstCampaign().androidPackageId : null)) {
			openPackage(placement.isReady() ? placement.campaigns.getFirstCampaign().androidPackageId : null);
		}
	}

	@Override
	@JavascriptInterface
	public void reportFinished() {
		AdPlacement placement = getAdInstance();
		String impressionId = placement.getImpressionId();
		// The reward is scheduled only for a ready placement. restartTimer then reveals the close
		// button even if the countdown is still running.
		if (placement.isReady()) {
			AdBase.logTestMode("Advertise is finished");
			TaskExecutor.schedule(new RewardTask(placement, impressionId));
		}
		restartTimer();
	}

	@NonNull
	public final AdPlacement getAdInstance() {
		// Resolved once from the "CampaignAd" extra and cached in the base ad field for all later
		// calls.
		if (ad == null) {
			ad = AdPlacement.getInstance(getIntent().getStringExtra("CampaignAd"));
		}

		return (AdPlacement) ad;
	}

	public final void initCountdown() {
		getAdInstance().setImpressionId(getAdInstance().getImpressionId());

		if (getAdInstance().isVideoCampaign()) {
			return;
		}
		// Clears any earlier timer first. When called on the UI thread, runOnUiThread runs the
		// reset at once, so the visibility changes that follow undo what its onFinish set.
		restartTimer();
		closeButton.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		countdownView.setVisibility(View.VISIBLE);
		// Rewardable ads keep the close button hidden longer
		int countdownValue = getAdInstance().isRewardable() ? 30 : 5;
		// The ring counts whole seconds: its maximum and starting progress equal the countdown,
		// e.g. 30 for rewardable ads, while the timer gets 30000 ms.
		progressView.setMaxProgress(countdownValue);
		progressView.setProgress(progressView.getMaxProgress());
		long millis = TimeUnit.SECONDS.toMillis(countdownValue);
		countdownTimer.millisInFuture = millis;
		// Starts the timer under its lock. A non-positive duration finishes at once; otherwise the
		// end time is now plus the duration, and message 1 is posted to begin ticking, with
		// cancelled and paused cleared.
		synchronized (countdownTimer) {
			if (countdownTimer.millisInFuture <= 0L) {
				countdownTimer.onFinish();
			} else {
				countdownTimer.stopTimeInFuture = SystemClock.elapsedRealtime() + countdownTimer.millisInFuture;
				Handler handler = countdownTimer.handler;
				handler.sendMessage(handler.obtainMessage(1));
				countdownTimer.cancelled = false;
				countdownTimer.paused = false;
			}
		}
	}
}
