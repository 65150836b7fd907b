// Stand-in for the vendored YouTube player view (not in the tree): only the members the project
// calls. Plays nothing: initialize() hands a player over at once; loadVideo() reports PLAYING and
// then ENDED, the way a watched video ends. player may play after resume() and not after pause().
package com.ytplayer.library.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import video.player.PlaybackRate;
import video.player.PlayerState;
import video.player.VideoPlayer;

public class YouTubePlayerView extends FrameLayout {
    public final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {
        void onReady(VideoPlayer player);

        void onStateChange(PlayerState state);
    }

    public void initialize(final Listener listener) {
        listener.onReady(new VideoPlayer() {
            public void play() {
            }

            public void pause() {
            }

            public void cueVideo(String videoId, float start) {
            }

            public void loadVideo(String videoId, float start) {
                listener.onStateChange(PlayerState.PLAYING);
                listener.onStateChange(PlayerState.ENDED);
            }

            public void setVolume(float volume) {
            }

            public boolean setPlaybackRate(PlaybackRate rate) {
                return false;
            }

            public boolean isPlaybackRateSupported(PlaybackRate rate) {
                return false;
            }
        });
    }

    public static final class Player {
        public boolean canPlay;

        public void pause() {
            canPlay = false;
        }

        public void resume() {
            canPlay = true;
        }
    }
}
