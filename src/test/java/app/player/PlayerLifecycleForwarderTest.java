/*
 * Checks that PlayerLifecycleForwarder passes resume and pause on to the view's player. The
 * player's canPlay flag is set by resume and cleared by pause.
 */
package app.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ytplayer.library.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerLifecycleForwarderTest {
    @Test
    public void resumeAndPauseReachThePlayer() {
        YouTubePlayerView view = new YouTubePlayerView(RuntimeEnvironment.getApplication(), null);
        PlayerLifecycleForwarder forwarder = new PlayerLifecycleForwarder(view);
        // Resume is called first, so the pause check shows a flag going from true to false.
        forwarder.onResume();
        assertTrue(view.player.canPlay);
        forwarder.onPause();
        assertFalse(view.player.canPlay);
    }
}
