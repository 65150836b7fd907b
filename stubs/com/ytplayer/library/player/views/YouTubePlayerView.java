package com.ytplayer.library.player.views;

/**
 * Stand-in for the YouTube player library's view: it plays nothing; {@code c} is its player, which may play
 * after b() (resume) and not after a() (pause).
 */
public class YouTubePlayerView {
    public final Player c = new Player();

    public static final class Player {
        public boolean canPlay;

        public void a() {
            canPlay = false;
        }

        public void b() {
            canPlay = true;
        }
    }
}
