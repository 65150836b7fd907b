package video.player;

/**
 * Playback control surface; start times are passed as float milliseconds.
 */
public interface VideoPlayer {
    /**
     * Plays the current video.
     */
    void play();

    /**
     * Pauses the current video.
     */
     void pause();

    /**
     * Cues the given video.
     */
    void cueVideo(String videoId, float startTimeMillis);

    /**
     * Loads the given video.
     */
    void loadVideo(String videoId, float startTimeMillis);

    /**
     * Sets the volume.
     */
    void setVolume(float volume);

    /**
     * Changes the video playback rate.
     */
    boolean setPlaybackRate(final PlaybackRate videoPlaybackRate);

    /**
     * Tells whether the given playback rate is supported.
     */
    boolean isPlaybackRateSupported(final PlaybackRate videoPlaybackRate);
}
