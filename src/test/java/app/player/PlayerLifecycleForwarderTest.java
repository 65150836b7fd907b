package app.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ytplayer.library.player.views.YouTubePlayerView;

import org.junit.Test;

public class PlayerLifecycleForwarderTest {
    @Test
    public void resumeAndPauseReachThePlayer() {
        YouTubePlayerView view = new YouTubePlayerView();
        PlayerLifecycleForwarder forwarder = new PlayerLifecycleForwarder(view);
        forwarder.onResume();
        assertTrue(view.c.canPlay);
        forwarder.onPause();
        assertFalse(view.c.canPlay);
    }
}
