/*
 * Drives a CampaignVideoActivity's MediaPlayer from its surface's lifecycle. It records the
 * current holder and attaches or detaches the player's display. On creation it either restores a
 * kept player, switches to the web view, or creates and starts a new player. Errors during
 * creation are reported through the ad instance and end the activity.
 */
package ads.api;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;

import logging.Logger;
import ly.persona.sdk.CampaignVideoActivity;
import ads2.AdException;

public final class VideoSurfaceCallback
  implements SurfaceHolder.Callback {

    public final CampaignVideoActivity activity;

    public VideoSurfaceCallback(CampaignVideoActivity activity) {

        this.activity = activity;
    }


    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

        activity.surfaceHolder = holder;

        if (null != activity.mediaPlayer) {

            activity.mediaPlayer.setDisplay(holder);
        }

        Logger.debug("surfaceChanged!");
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        try {

            Logger.debug("surfaceCreated");

            activity.surfaceHolder = holder;

            if (activity.getAdInstance().getVideoUri() == null) {

                // Without a video there is nothing to play, so the ad reports the error and the
                // activity closes.
                activity.getAdInstance().reportError(new AdException("video file is missed"));
                activity.finish();

                return;
            }

            final int playbackState = activity.playbackState;
            final MediaPlayer.OnErrorListener errorListener = activity.errorListener;
            final MediaPlayer.OnCompletionListener completionListener = activity.completionListener;

            // In state 4 with a kept player, only the listeners and the keep-screen-on flag are
            // set again; playback is not restarted.
            if (playbackState == 4 && activity.mediaPlayer != null) {

                activity.mediaPlayer.setOnCompletionListener(completionListener);
                activity.mediaPlayer.setOnErrorListener(errorListener);
                activity.mediaPlayer.setScreenOnWhilePlaying(true);

                return;
            }

            // In state 5 the video view is hidden and the web view shown instead.
            if (playbackState == 5) {

                activity.videoContainer.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);

                return;
            }

            // If a player already exists and the state is neither 4 nor 5, nothing happens beyond
            // storing the holder.
            if (activity.mediaPlayer == null) {

                activity.mediaPlayer = MediaPlayer.create(activity, activity.getAdInstance().getVideoUri(), activity.surfaceHolder);

                // MediaPlayer.create returns null when it cannot prepare the source; the method
                // then returns without reporting an error.
                if (activity.mediaPlayer == null) {

                    return;
                }

                activity.mediaPlayer.setOnErrorListener(errorListener);
                activity.mediaPlayer.setOnVideoSizeChangedListener(activity.videoSizeListener);

                Logger.debug("media player " + activity.mediaPlayer);

                activity.mediaPlayer.setOnCompletionListener(completionListener);
                activity.mediaPlayer.start();
                activity.mediaPlayer.seekTo(activity.pausedPosition);

                // The progress maximum is 5 for a non-rewardable ad and the video's duration in
                // milliseconds otherwise; the bar is then filled to that maximum.
                if (!activity.getAdInstance().isRewardable()) {

                    activity.progressView.setMaxProgress(5.0F);
                }
                else {

                    activity.progressView.setMaxProgress(activity.mediaPlayer.getDuration());
                }

                activity.progressView.setProgress(activity.progressView.getMaxProgress());
                activity.playbackState = 3;

                activity.restartTimer();

                // The countdown starts only when pausedPosition is 0; for any other position only
                // the timer restarts.
                if (activity.pausedPosition == 0) {

                    activity.initCountdown();
                }
            }
        }
        catch (final Throwable e) {

            activity.getAdInstance().reportError(new AdException(e));
            activity.finish();
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        if (null != activity.mediaPlayer) {

            // Detaching the display stops the player from drawing to a surface that is being
            // destroyed; the player itself is kept.
            activity.mediaPlayer.setDisplay(null);
        }

        Logger.debug("surfaceDestroyed");
    }
}
