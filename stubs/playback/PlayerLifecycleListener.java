package playback;

/**
 * Stand-in for the YouTube player library's lifecycle listener: what the host's resume and pause are passed to.
 */
public interface PlayerLifecycleListener {
    void onResume();

    void onPause();
}
