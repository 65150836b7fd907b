// Stand-in for the YouTube player's own controls (android-youtube-player's internal views, renamed; not in the tree):
// only the members that the click listeners call.
package app.click;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import java.util.List;

import video.player.VideoPlayer;

public class PlayerUiController {
    public View container, anchorView, playView, stopView;
    public View.OnClickListener playListener, stopListener;
    public boolean playing;
    public VideoPlayer playerControl;
    public VolumeControl volumeControl;
    public Menu menu;
    public Player player;
    public PlayerView playerView;

    // Mutes and unmutes the player; soundOn follows the last volume set.
    public static class VolumeControl {
        public VideoPlayer player;
        public boolean soundOn = true;

        public void setVolume(float volume) {
            player.setVolume(volume);
            soundOn = volume > 0;
        }
    }

    // The player's menu button: its context and the labels of its items.
    public static class Menu {
        public Context context;
        public List<String> items;
    }

    public static class Player {
        public ToggleState toggleState = new ToggleState();
    }

    // Full screen on or off.
    public static class ToggleState {
        public boolean on;

        public void turnOn() {
            on = true;
        }

        public void turnOff() {
            on = false;
        }
    }

    public static class PlayerView {
        public SeekBar seekBar;
    }
}
