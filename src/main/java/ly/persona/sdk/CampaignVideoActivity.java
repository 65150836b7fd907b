/*
 * Plays a campaign video on a full-screen SurfaceView with sound and close controls. When playback
 * ends or is skipped, it reveals a hidden web view holding the campaign HTML. playbackState is 1
 * at setup, 3 while playing, 4 after a pause and 5 after completion or skip, and back, close,
 * resume and replay all branch on it. A ProgressTask polls the player every 250 ms, and
 * updateProgress drives the countdown text, progress ring and close button from the playback
 * position. Pause records pausedPosition for later reuse, and a skip or a completion schedules the
 * reward.
 */
package ly.persona.sdk;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalroren.ckr.R;

import ads.api.AdBase;
import ads.api.RewardTask;
import ads.api.VideoSurfaceCallback;
import ads2.AdException;
import logging.Logger;
import app.util.TaskExecutor;

public class CampaignVideoActivity extends CampaignPlayableActivity {

	public ImageView soundButton;
	public RelativeLayout videoContainer;
	public boolean soundOn = true;

	public final VideoSizeListener videoSizeListener = new VideoSizeListener();
	public final CompletionListener completionListener = new CompletionListener();
	public final ErrorListener errorListener = new ErrorListener();
	public final SoundClickListener soundClickListener = new SoundClickListener();
	public final RestartHandler restartHandler = new RestartHandler();

	public static final int VIDEO_DEFAULT_INT_VALUE = 0;

	public SurfaceView videoSurface;
	public MediaPlayer mediaPlayer;
	public SurfaceHolder surfaceHolder;
	public int playbackState;
	public int pausedPosition;

	@Override
	public final void loadContent() {
		// The ad's URL value is loaded as HTML under a placeholder base URL, and empty content
		// closes the activity. Nothing happens before the web view exists.
		if (webView != null) {
			String html = getAd().getUrl();

			if (TextUtils.isEmpty(html)) {
				finish();
			} else {
				webView.loadDataWithBaseURL("fake://not/needed", html, "text/html", "UTF-8", "");
			}
		}
	}

	@Override
	public final void setupLayout(RelativeLayout activityLayout, Bundle savedInstanceState) {
		// Builds its own layout without calling the parent's setupLayout, so the orientation
		// extras and the timed close countdown are not applied; updateProgress drives the close
		// button instead. Sizes are measured first because the sound button reuses the progress
		// ring size.
		updateSizes();
		playbackState = 1;
		videoContainer = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoContainer.setLayoutParams(containerLayoutParams);
		videoSurface = new SurfaceView(getApplicationContext());
		RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		surfaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoContainer.addView(videoSurface, surfaceLayoutParams);
		soundButton = new ImageView(getApplicationContext());
		RelativeLayout.LayoutParams soundButtonLayoutParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
		soundButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		soundButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		soundButtonLayoutParams.setMargins(0, 0, 20, 20);
		soundButton.setImageResource(R.drawable.sound_on);
		soundButton.setOnClickListener(soundClickListener);
		videoContainer.addView(soundButton, soundButtonLayoutParams);
		// The controls sit inside the video container, so they hide along with it when playback
		// ends.
		addControls(videoContainer);
		setCloseVisible(false);
		activityLayout.addView(videoContainer);
		// The web view is attached above the video but kept invisible until playback ends.
		attachWebView(activityLayout);
		videoSurface.getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	@Override
	public final void attachWebView(RelativeLayout parent) {
		super.attachWebView(parent);
		webView.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onBackPressed() {
		// Back acts like the close button only while playing or paused with the close button
		// shown. It closes the activity only after playback has finished, and is ignored in other
		// states.
		if (closeButton.getVisibility() == View.VISIBLE && (playbackState == 3 || playbackState == 4)) {
			onCloseClick();
			return;
		}

		if (playbackState == 5) {
			finish();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refits the surface to the new screen size after a rotation.
		updateVideoSize();
	}

	@Override
	public final void onPause() {
		super.onPause();

		try {
			// The position is recorded only when a playing video is paused, and state 4 marks it
			// for onResume. Errors are reported to the session and the placement instead of being
			// thrown.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				pausedPosition = mediaPlayer.getCurrentPosition();
				Logger.log("onPause pausedTime: " + pausedPosition);
				playbackState = 4;
			}
		} catch (Throwable t) {
			SdkManager.getInstance().session.reportError("Error on media player pausing", t);
			getAdInstance().reportError(new AdException(t));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Resumes only a player that onPause paused.
		if (mediaPlayer != null && playbackState == 4) {
			try {
				resumePlayback();
			} catch (Throwable ex) {
				SdkManager.getInstance().session.reportError("Error on media player resuming", ex);
				getAdInstance().reportError(new AdException(ex));
			}
		}
	}

	@Override
	public final void onCloseClick() {
		// A skip works only while the video plays. It pauses, shows the web view, sets state 5 so
		// the completion listener will not report again, and schedules the reward.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			Logger.log("SKIP!  state =" + playbackState);
			videoContainer.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			playbackState = 5;
			reportFinished();
		}
	}

	@Override
	@JavascriptInterface
	public void replay() {
		restartHandler.sendEmptyMessage(1);
	}

	@Override
	@JavascriptInterface
	public void reportFinished() {
		AdPlacement placement = getAdInstance();
		String impressionId = placement.getImpressionId();
		if (placement.isReady()) {
			AdBase.logTestMode("Advertise is finished");
			TaskExecutor.schedule(new RewardTask(placement, impressionId));
		}
	}

	public final void startProgressTask() {
		new ProgressTask().execute(new String[0]);
	}

	public final void updateProgress() {
		if (mediaPlayer.isPlaying()) {
			// Both values are whole seconds. For example, 7400 ms gives 7.
			int durationSeconds = mediaPlayer.getDuration() / 1000;
			int positionSeconds = mediaPlayer.getCurrentPosition() / 1000;

			// Non-rewardable videos show the close button from second 5 on and hide it again when
			// the position is earlier, e.g. after a replay. At second 3 the text and the ring show
			// 2.
			if (!getAdInstance().isRewardable()) {
				if (positionSeconds >= 5 && closeButton.getVisibility() == View.GONE) {
					setCloseVisible(true);
					countdownView.setVisibility(View.GONE);
				} else if (positionSeconds < 5 && closeButton.getVisibility() == View.VISIBLE) {
					setCloseVisible(false);
					countdownView.setVisibility(View.VISIBLE);
				}

				if (positionSeconds <= 5) {
					countdownView.setText(String.valueOf(5 - positionSeconds));
					progressView.setProgress(5 - positionSeconds);
				}
			} else {
				// Rewardable videos count down the remaining seconds, e.g. a 30 s video at 12 s
				// shows 18.
				countdownView.setText(String.valueOf(durationSeconds - positionSeconds));
				progressView.setProgress(progressView.getMaxProgress() - mediaPlayer.getCurrentPosition());
			}
		}
	}

	public final void resumePlayback() {
		// The video layer is shown and the web view removed before restarting; polling then
		// restarts and the controls refresh at once instead of waiting 250 ms.
		videoContainer.setVisibility(View.VISIBLE);

		if (webView != null) {
			webView.setVisibility(View.GONE);
		}

		if (mediaPlayer != null) {
			mediaPlayer.start();
			playbackState = 3;
			startProgressTask();
			Logger.log("onResume pausedTime: " + pausedPosition);
			updateProgress();
		}
	}

	public final void updateVideoSize() {
		if (mediaPlayer != null) {
			// A video in the same orientation as the screen fills the matching edge; otherwise it
			// fits inside by comparing aspect ratios. E.g. a 1280 x 720 video (1.78) on a 1080 x
			// 1920 portrait screen (0.56) is wider, so it gets 1080 x 607.
			int viewWidth = getWindowManager().getDefaultDisplay().getWidth();
			int viewHeight = getWindowManager().getDefaultDisplay().getHeight();
			float viewRatio = (float) viewWidth / viewHeight;
			int videoWidth = mediaPlayer.getVideoWidth();
			int videoHeight = mediaPlayer.getVideoHeight();
			float videoRatio = (float) videoWidth / videoHeight;
			int orientation = getResources().getConfiguration().orientation;
			int videoOrientation;

			// Square videos count as landscape.
			if (videoHeight > videoWidth) {
				videoOrientation = Configuration.ORIENTATION_PORTRAIT;
			} else {
				videoOrientation = Configuration.ORIENTATION_LANDSCAPE;
			}

			ViewGroup.LayoutParams layoutParams = videoSurface.getLayoutParams();

			if (orientation == videoOrientation) {
				if (videoOrientation == Configuration.ORIENTATION_PORTRAIT) {
					layoutParams.height = viewHeight;
					layoutParams.width = (int) (videoRatio * viewHeight);
				} else {
					layoutParams.width = viewWidth;
					layoutParams.height = (int) (viewWidth / videoRatio);
				}
			} else if (videoRatio > viewRatio) {
				layoutParams.width = viewWidth;
				layoutParams.height = (int) (viewWidth / videoRatio);
			} else {
				layoutParams.width = (int) (videoRatio * viewHeight);
				layoutParams.height = viewHeight;
			}
			videoSurface.setLayoutParams(layoutParams);
		}
	}

	final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

		@Override
		public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			updateVideoSize();
		}
	}

	final class CompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public final void onCompletion(MediaPlayer mp) {
			Logger.log("Completion!  state =" + playbackState);
			videoContainer.setVisibility(View.GONE);

			if (webView != null) {
				webView.setVisibility(View.VISIBLE);
			}
			if (playbackState != 5) {
				reportFinished();
			}
			playbackState = 5;
		}
	}

	final class ErrorListener implements MediaPlayer.OnErrorListener {

		@Override
		public final boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			try {
				Logger.log(String.format("Media player Type(%s%s)", what, extra));
				mediaPlayer.reset();
				mediaPlayer.release();
				Logger.log("media player " + mp);
				videoContainer.setVisibility(View.VISIBLE);

				if (webView != null) {
					webView.setVisibility(View.GONE);
				}

				// Recreate the player and continue from the last position
				mediaPlayer = MediaPlayer.create(CampaignVideoActivity.this, getAdInstance().getVideoUri(), surfaceHolder);

				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(completionListener);
					mediaPlayer.setOnErrorListener(errorListener);
					mediaPlayer.start();
					// pausedPosition changes only in onPause, so a player that was never paused
					// restarts from 0.
					mediaPlayer.seekTo(pausedPosition);
					playbackState = 3;
					startProgressTask();

					Logger.log("Resuming media player at:" + pausedPosition);
					updateProgress();
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			return true;
		}
	}


	final class SoundClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			// Volume toggles only while the video plays; taps while paused or finished are
			// ignored.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (soundOn) {
					mediaPlayer.setVolume(0, 0);
					soundOn = false;
					soundButton.setImageResource(R.drawable.sound_off);
				} else {
					mediaPlayer.setVolume(1, 1);
					soundOn = true;
					soundButton.setImageResource(R.drawable.sound_on);
				}
			}
		}
	}

	final class RestartHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// replay arrives on a JavaScript thread, and this handler, created with the activity,
			// runs the work on the main looper. The views switch back to video even when nothing
			// restarts; playback resumes only after a finish (state 5), seeking to 1 ms.
			webView.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);
			if (mediaPlayer == null || playbackState != 5) {
				return;
			}
			try {
				mediaPlayer.start();
				mediaPlayer.seekTo(1);
				startProgressTask();
				playbackState = 3;
			} catch (Throwable t) {
				SdkManager.getInstance().session.reportError("Error with media player", t);
				getAdInstance().reportError(new AdException(t));
			}
		}
	}

	public final class ProgressTask extends AsyncTask<String, String, Void> {

		@Override
		protected final Void doInBackground(final String... strings) {
			// Loops every 250 ms in the background, publishing ticks that run updateProgress on
			// the UI thread. It stops when the player is gone, stops playing or passes its
			// duration.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				try {
					do {
						if (mediaPlayer == null || mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration() || !mediaPlayer.isPlaying()) {
							break;
						}
						publishProgress(new String[0]);
						Thread.sleep(250);
					} while (true);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			// Hides the close button for non-rewardable videos so that updateProgress can reveal
			// it at second 5.
			if (!getAdInstance().isRewardable()) {
				setCloseVisible(false);
			}
			countdownView.setVisibility(View.VISIBLE);
		}

		@Override
		protected final void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			try {
				updateProgress();
			} catch (Throwable t) {
				// An error in a tick is reported, and polling continues.
				SdkManager.getInstance().session.reportError("Error with timer of video", t);
			}
		}
	}

}
