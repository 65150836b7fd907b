package app.player;

import com.ytplayer.library.player.views.YouTubePlayerView;

import playback.PlayerLifecycleListener;

// Passes both events on to the player view.
public final class PlayerLifecycleForwarder implements PlayerLifecycleListener {
   public final YouTubePlayerView view;

   public PlayerLifecycleForwarder(YouTubePlayerView view) {
      super();
      this.view = view;
   }

   /**
    * Both calls go to the view's player.
    */
   @Override
   public final void onResume() {
      this.view.player.resume();
   }

   @Override
   public final void onPause() {
      this.view.player.pause();
   }
}
